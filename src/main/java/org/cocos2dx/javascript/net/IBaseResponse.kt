/*
 * Contract for response envelopes: status code, message, payload and success check.
 */
package org.cocos2dx.javascript.net

interface IBaseResponse<T> {
    fun code(): Int
    fun msg(): String
    fun data(): T
    fun isSuccess(): Boolean
}
