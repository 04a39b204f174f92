/*
 * Hooks an activity implements for pre-content setup, layout id, views and data.
 */
package org.cocos2dx.javascript.base.impl

import android.os.Bundle

interface IActivity {

    fun beforeSetContentView(savedInstanceState: Bundle?)

    fun getLayoutId(): Int

    fun initView()

    fun initData()

}
