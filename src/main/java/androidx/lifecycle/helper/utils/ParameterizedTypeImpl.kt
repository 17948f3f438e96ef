/*
 * Runtime description of a list with one element class; for example,
 * ParameterizedTypeImpl(ActionListVo::class.java) stands for List<ActionListVo>, with no owner
 * type.
 */
package androidx.lifecycle.helper.utils

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal class ParameterizedTypeImpl(private val elementType: Class<*>) : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(elementType)
    }

    override fun getRawType(): Type {
        return MutableList::class.java
    }

    override fun getOwnerType(): Type? {
        return null
    }
}
