package org.cocos2dx.javascript.net.core.callback

import java.lang.reflect.Type
import org.cocos2dx.javascript.net.ReflectUtil
import org.cocos2dx.javascript.net.exception.ApiException

/**
 * CallBack 的基类
 *
 * @see [IType] 用来标记范型 T 的类型.
 *
 * @see [ReflectUtil.findNeedClass] 从 [Object] 中反映出范型 T 的具体 [Type].
 */
abstract class CallBack<T> : IType<T> {

    /**
     * 已经结束了
     */
    abstract fun onCompleted()

    /**
     * 统一的错误回调.
     *
     * @param [e] 异常对象.
     */
    abstract fun onError(e: ApiException)

    /**
     * 开始了
     */
    abstract fun onStart()

    /**
     * 成功.
     *
     * @param [result] T 所定义的范型对象.
     */
    abstract fun onSuccess(result: T?)

    /**
     * 获取此 object 的范型(T)参数.
     */
    override fun getType(): Type = ReflectUtil.findNeedClass(javaClass)

    /**
     * 获取此 object 的具体所代表类
     */
    fun getRawType(): Type = ReflectUtil.findRawType(javaClass)

}
