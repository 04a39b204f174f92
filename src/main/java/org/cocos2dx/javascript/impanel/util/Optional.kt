/*
 * Callers must check isEmpty before get. A present value is returned as held, without copying.
 */
package org.cocos2dx.javascript.impanel.util

/**
 * A response's data, which may be missing (RxJava 2 carries no null items). get throws
 * NoSuchElementException when it is.
 */
class Optional<T>(private val value: T?) {
    fun isEmpty(): Boolean = value == null

    fun get(): T = value ?: throw NoSuchElementException("No value present")
}
