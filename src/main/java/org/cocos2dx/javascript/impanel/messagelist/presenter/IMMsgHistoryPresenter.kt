/*
 * Fetches one-to-one chat history through the API service and hands the result to the attached
 * view, turning empty results into null and failures into onNetError. It also implements
 * Parcelable but writes and reads no state, so a presenter rebuilt from a parcel starts fresh and
 * needs a view attached again.
 */
package org.cocos2dx.javascript.impanel.messagelist.presenter

import android.os.Parcel
import android.os.Parcelable
import org.cocos2dx.javascript.impanel.messagelist.bean.IMMsgHistoryRequest
import org.cocos2dx.javascript.impanel.messagelist.contract.IMMsgHistoryContract
import org.cocos2dx.javascript.impanel.presenter.BasePresenter
import org.cocos2dx.javascript.impanel.util.DataTransformUtil

/**
 * @Description:一对一聊天的历史消息。
 */
class IMMsgHistoryPresenter() : BasePresenter<IMMsgHistoryContract.View>(), Parcelable,
    IMMsgHistoryContract.Presenter {

    constructor(parcel: Parcel) : this() {
    }

    override fun getFirstMsgHistoryList(imMsgHistoryRequest: IMMsgHistoryRequest) {
        // Only a present result whose msgList has at least one entry reaches the view as a bean;
        // anything else arrives as null. Failures report code 1 plus the message and number from
        // the failure callback.
        addDisposable(
            DataTransformUtil.transformData(getApiService().getIMMsgHistoryList(imMsgHistoryRequest)),
            onSuccessAction = {
                if (!it.isEmpty() && it.get().msgList != null && !it.get().msgList.isNullOrEmpty()) getView().onGetMsgHistory(it.get())
                else getView().onGetMsgHistory(null)
            }, onFailsAction = { t: String, u: Int ->
                getView().onNetError(1, t, u)
            }
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IMMsgHistoryPresenter> {
        override fun createFromParcel(parcel: Parcel): IMMsgHistoryPresenter {
            return IMMsgHistoryPresenter(parcel)
        }

        override fun newArray(size: Int): Array<IMMsgHistoryPresenter?> {
            return arrayOfNulls(size)
        }
    }
}
