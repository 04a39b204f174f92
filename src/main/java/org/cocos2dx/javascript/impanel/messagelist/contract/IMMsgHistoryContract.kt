/*
 * Pairs a view that receives message history with a presenter that fetches it; the presenter calls
 * onGetMsgHistory and passes null when the history comes back empty.
 */
package org.cocos2dx.javascript.impanel.messagelist.contract

import org.cocos2dx.javascript.base.impl.IBaseView
import org.cocos2dx.javascript.base.impl.IPresenter
import org.cocos2dx.javascript.impanel.messagelist.bean.IMMsgHistoryBeanList
import org.cocos2dx.javascript.impanel.messagelist.bean.IMMsgHistoryRequest

interface IMMsgHistoryContract {

    interface View : IBaseView {

        fun onGetMsgHistory(beanList: IMMsgHistoryBeanList?)
    }

    interface Presenter : IPresenter {

        fun getFirstMsgHistoryList(request : IMMsgHistoryRequest)
    }
}
