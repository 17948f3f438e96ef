/*
 * Returns p1 >= 0 as a nullable Any: 5 gives true, and -5 gives false.
 */
package app.lambda

internal object TimestampPositiveCheck : (Int) -> Any? {


    override fun invoke(p1: Int): Any? {
        val a: Int = p1

        return a >= 0
    }
}
