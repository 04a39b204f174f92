/*
 * Fragment hooks: layout id, view setup from root view, data loading.
 */
package org.cocos2dx.javascript.base.impl

import android.os.Bundle
import android.view.View

interface IFragment {

    fun getLayoutId():Int

    fun initView(rootView: View, savedInstanceState: Bundle?)

    fun initData()
}
