/*
 * Holds either an Int or a String, and typeTag records which constructor ran. The field that is
 * not used keeps its default value, so isInt tells the caller which one to read.
 */
package workout.list

class ListValue {

    companion object {
        const val INT = 0
        const val STRING = 1
    }

    var intValue = -1
    var stringValue = ""
    var typeTag = STRING

    constructor(value: Int) {
        typeTag = INT
        intValue = value
    }

    fun isInt(): Boolean {
        return typeTag == INT
    }

    constructor(value: String) {
        typeTag = STRING
        stringValue = value
    }
}
