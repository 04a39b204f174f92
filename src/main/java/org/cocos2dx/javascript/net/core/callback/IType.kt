package org.cocos2dx.javascript.net.core.callback

import java.lang.reflect.Type

/**
 * 表示其为 CallBack 方式
 */
interface IType<T> {
    /**
     * Returns T as a runtime Type, since generics are erased.
     */
    fun getType(): Type
}
