/*
 * Reads the first type argument of a class's direct generic superclass. findRawType strips that
 * argument's own arguments, so List<String> gives List.
 */
package org.cocos2dx.javascript.net

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The type argument T a class gives its generic superclass (CallBack<T>).
 */
object ReflectUtil {
    fun findNeedClass(klass: Class<*>): Type =
        (klass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    fun findRawType(klass: Class<*>): Type {
        val type = findNeedClass(klass)
        return if (type is ParameterizedType) type.rawType else type
    }
}
