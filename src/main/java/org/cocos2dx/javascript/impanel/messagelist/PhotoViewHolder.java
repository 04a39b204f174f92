package org.cocos2dx.javascript.impanel.messagelist;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hetaomath.cocos.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.cocos2dx.javascript.impanel.messagelist.bean.IMMsgHistoryBean;
import org.cocos2dx.javascript.impanel.messagelist.bean.ImgMsg;
import org.cocos2dx.javascript.impanel.messagelist.bean.MsgBody;

public class PhotoViewHolder extends BaseMessageViewHolder {
    private final boolean mIsSender;
    private final TextView mDateTv;
    private final SimpleDraweeView mPhotoIv;
    private final SimpleDraweeView mAvatarIv;
    /**
     * The sending indicator and resend button are assigned only for sender rows; receiver rows
     * leave them null, which is why their use is guarded by mIsSender.
     */
    private LottieAnimationView mSendingPb;
    private ImageButton mResendIb;

    public PhotoViewHolder(View itemView, boolean isSender) {
        super(itemView);
        this.mIsSender = isSender;
        mDateTv = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_date);
        mPhotoIv = (SimpleDraweeView) itemView.findViewById(R.id.aurora_iv_msgitem_photo);
        mAvatarIv = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);

        if (mIsSender) {
            mSendingPb = itemView.findViewById(R.id.aurora_pb_msgitem_sending);
            mResendIb = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
        }
    }

    @Override
    public void onBind(IMMsgHistoryBean msgHistoryBean, boolean isShowDate) {
        MsgBody msgBody = msgHistoryBean.getMsgBody();
        if (isShowDate) {
            mDateTv.setVisibility(View.VISIBLE);
            if (msgHistoryBean.getMsgTime() != null)
                mDateTv.setText(formatIMDate(msgHistoryBean.getMsgTime() * 1000L));
        } else {
            // INVISIBLE rather than GONE keeps the date's space, so rows without a date keep the
            // same height above the bubble.
            mDateTv.setVisibility(View.INVISIBLE);
        }
        mImageLoader.loadAvatarImage(mAvatarIv, mIsSender);

        if (msgBody != null) {
            ImgMsg imgMsg = msgBody.getImgMsg();
            if (imgMsg != null) {
                String url = imgMsg.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    // Any URL starting with "http", including https, is parsed as a remote URI.
                    // Anything else is treated as a local file path.
                    if(url.startsWith("http")) {
                        mPhotoIv.setImageURI(Uri.parse(imgMsg.getUrl()));
                    } else {
                        String imageUri = "file://" + url;
                        mPhotoIv.setImageURI(imageUri);
                    }
                }
            }
        }


        // Rebinding replaces the listener, so a recycled holder always reports the body of the
        // message it currently shows.
        mPhotoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMsgClickListener != null) {
                    mMsgClickListener.onMessageClick(msgBody);
                }
                // The click is also reported to the analytics auto-track helper after the app
                // listener runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (mIsSender) {
            // Any state other than 0, -1 or 1 leaves both views as they were from the row's
            // previous binding.
            switch (msgHistoryBean.getSendState()) {
                case 0: // 发送成功
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.GONE);
                    break;
                case -1: // 发送失败
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.VISIBLE);
                    break;
                case 1: // 正在发送
                    mSendingPb.setVisibility(View.VISIBLE);
                    mResendIb.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            mResendIb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMsgStatusViewClickListener != null) {
                        // The body is read from the bean at click time, not captured at bind time
                        // like the picture's listener.
                        mMsgStatusViewClickListener.onStatusViewClick(msgHistoryBean.getMsgBody());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void setSendState(IMMsgHistoryBean msgHistoryBean) {
        // 设置发送状态，成功失败还是正在发送
        if (mIsSender) {
            // The mapping is the same as in onBind. The adapter calls this directly on the last
            // holder to update its status without a full rebind.
            switch (msgHistoryBean.getSendState()){
                case 0:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.GONE);
                    break;
                case -1:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mSendingPb.setVisibility(View.VISIBLE);
                    mResendIb.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void sendFail() {
        // Shows the resend button and hides the indicator without checking the row's direction.
        mSendingPb.setVisibility(View.GONE);
        mResendIb.setVisibility(View.VISIBLE);
    }

}
