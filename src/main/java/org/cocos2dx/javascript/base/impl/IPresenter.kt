/*
 * Presenter contract for binding and unbinding an IBaseView, possibly null.
 */
package org.cocos2dx.javascript.base.impl

interface IPresenter {

    fun attachView(view: IBaseView?)

    fun detachView()
}
