/*
 * Binds one text chat message into a list row. onBind fills in the text, the optional timestamp
 * and the avatar, and for outgoing rows it picks the sending animation or the resend button from
 * the message's send state. setSendState and sendFail repeat only that status step, so the
 * indicators can be refreshed while a send progresses without rebinding the row. Clicks on the
 * resend button and on the text go to the listeners held by the base holder, and each click is
 * also reported to the analytics helper.
 */
package org.cocos2dx.javascript.impanel.messagelist;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hetaomath.cocos.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.cocos2dx.javascript.impanel.messagelist.bean.IMMsgHistoryBean;
import org.cocos2dx.javascript.impanel.messagelist.bean.MsgBody;
import org.cocos2dx.javascript.impanel.messagelist.bean.TxtMsg;

public class TxtViewHolder extends BaseMessageViewHolder {

    private final TextView mMsgTv;
    private final TextView mDateTv;
    private final SimpleDraweeView mAvatarIv;
    private final ImageButton mResendIb;
    private final LottieAnimationView mSendingPb;
    /**
     * Fixed for each holder. Only sender rows touch the sending animation and the resend button,
     * and only sender rows get a resend click handler.
     */
    private final boolean mIsSender;

    public TxtViewHolder(View viewHolder, boolean isSender) {
        super(viewHolder);
        mIsSender = isSender;
        mMsgTv = (TextView) viewHolder.findViewById(R.id.aurora_tv_msgitem_message);
        mDateTv = (TextView) viewHolder.findViewById(R.id.aurora_tv_msgitem_date);
        mAvatarIv = (SimpleDraweeView) viewHolder.findViewById(R.id.aurora_iv_msgitem_avatar);
        mResendIb = (ImageButton) viewHolder.findViewById(R.id.aurora_ib_msgitem_resend);
        mSendingPb = (LottieAnimationView) viewHolder.findViewById(R.id.aurora_pb_msgitem_sending);
    }

    @Override
    public void onBind(final IMMsgHistoryBean msgHistoryBean, boolean isShowDate) {
        // The text is set only when a text payload exists. With none, the view keeps the text it
        // showed before.
        final MsgBody msgBody = msgHistoryBean.getMsgBody();
        TxtMsg txtMsg = msgBody.getTxtMsg();
        if(txtMsg!=null){
            mMsgTv.setText(txtMsg.getTxt());
        }
        // 显示收发消息时间的逻辑
        if (isShowDate) {
            mDateTv.setVisibility(View.VISIBLE);
            // The stored time is multiplied by 1000 before formatting, so a stored 12 is formatted
            // as 12000.
            mDateTv.setText(formatIMDate(msgHistoryBean.getMsgTime() * 1000));
        } else {
            // INVISIBLE, unlike GONE, keeps the date's space reserved in the layout.
            mDateTv.setVisibility(View.INVISIBLE);
        }
        mImageLoader.loadAvatarImage(mAvatarIv, mIsSender);

        if (mIsSender) {
            // -1 发送失败，1 发送中，0 发送成功
            switch (msgHistoryBean.getSendState()) {
                // A state other than -1, 1 or 0 matches no case and leaves both indicators as they
                // were.
                case -1:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mSendingPb.setVisibility(View.VISIBLE);
                    mResendIb.setVisibility(View.GONE);
                    break;
                case 0:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.GONE);
                    break;
            }
            // The listener captures the message from this bind, and each rebind replaces it. A
            // resend click therefore reports the message the row currently shows.
            mResendIb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMsgStatusViewClickListener != null) {
                        mMsgStatusViewClickListener.onStatusViewClick(msgHistoryBean.getMsgBody());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // The body captured at bind time is what the click reports, so it matches the message this
        // row was last bound to.
        mMsgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMsgClickListener != null){
                    mMsgClickListener.onMessageClick(msgBody);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void setSendState(IMMsgHistoryBean msgHistoryBean) {
        // Uses the same state-to-indicator mapping as onBind. Receiver rows are left untouched.
        if (mIsSender) {
            // -1 发送失败，1 发送中，0 发送成功
            switch (msgHistoryBean.getSendState()) {
                case -1:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mSendingPb.setVisibility(View.VISIBLE);
                    mResendIb.setVisibility(View.GONE);
                    break;
                case 0:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected void sendFail(){
        // Forces the failed look directly, whatever the stored send state is.
        mSendingPb.setVisibility(View.GONE);
        mResendIb.setVisibility(View.VISIBLE);
    }

    public TextView getMsgTextView() {
        return mMsgTv;
    }

    public ImageView getAvatar() {
        return mAvatarIv;
    }
}
