/*
 * Defines the chat screen's presenter-view pair. The presenter sends text, images from a Uri or
 * Bitmap, and audio. Every send carries an optional LearningInfo plus the isPrivate and isOnline
 * flags. The view gets IMMsgHistoryBean entries to show, then to mark as sent or failed.
 */
package org.cocos2dx.javascript.impanel.contract

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import org.cocos2dx.javascript.base.impl.IBaseView
import org.cocos2dx.javascript.base.impl.IPresenter
import org.cocos2dx.javascript.impanel.messagelist.bean.IMMsgHistoryBean
import org.cocos2dx.javascript.impanel.messagelist.bean.LearningInfo

interface IMContract {
    interface Presenter : IPresenter{

        //发送文字
        fun sendTextMsg(text: String, type: Int, learningInfo: LearningInfo?, isPrivate: Boolean, isOnline: Boolean)

        //发送图片
        fun sendImgMsg(context: Context, uri: Uri, type: Int, learningInfo: LearningInfo?, isPrivate: Boolean, isOnline: Boolean)

        /**
         * Overload for an image already held as a Bitmap instead of a content Uri. It takes the
         * same type, learning-info and flag arguments as the Uri variant.
         */
        fun sendImgMsg(context: Context, bitmap: Bitmap, type: Int, learningInfo: LearningInfo?, isPrivate: Boolean, isOnline: Boolean)

        //发送音频
        fun sendAudioMsg(context: Context, uri: Uri, audioLen: Int, audioTime: Long, learningInfo: LearningInfo?, isPrivate: Boolean, isOnline: Boolean)

    }

    /**
     * Every callback accepts a null entry, so implementations must handle null.
     */
    interface View : IBaseView{

        //填充聊天记录
        fun fillMsg(msg: IMMsgHistoryBean?)

        //更新聊天记录发送状态
        fun updateMsgSuccess(msg: IMMsgHistoryBean?)

        //更新聊天记录发送状态失败
        fun updateMsgFailed(msg:IMMsgHistoryBean?)

    }


}
