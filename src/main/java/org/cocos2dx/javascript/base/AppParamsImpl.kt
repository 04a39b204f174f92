/*
 * Keeps one process-wide instance, created eagerly in the companion object and reached through
 * get().
 */
package org.cocos2dx.javascript.base

/**
 * Holds the host app's parameters (p, set by initAppParams before any reader runs) and its
 * actions (a, none until the host sets them).
 */
class AppParamsImpl private constructor() {
    /**
     * Reading p before initAppParams throws UninitializedPropertyAccessException. Only
     * initAppParams can assign it.
     */
    lateinit var p: IAppParams
        private set
    var a: IAppActions? = null

    fun initAppParams(params: IAppParams) {
        p = params
    }

    companion object {
        private val instance = AppParamsImpl()

        fun get(): AppParamsImpl = instance
    }
}
