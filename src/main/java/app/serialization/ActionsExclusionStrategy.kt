package app.serialization

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class ActionsExclusionStrategy : ExclusionStrategy {
    /**
     * @return true if the field should be ignored; otherwise false
     */
    override fun shouldSkipField(f: FieldAttributes): Boolean {
        return f.name == "actions"
    }

    /**
     * @return true if the class should be ignored; otherwise false
     */
    override fun shouldSkipClass(clazz: Class<*>): Boolean {
        return false
    }
}
