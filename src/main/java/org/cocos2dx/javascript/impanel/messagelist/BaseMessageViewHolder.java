/*
 * The base class for chat-message view holders. The adapter injects context, density, image
 * loader, click listeners, a shared MediaPlayer, scroll state and the message list into public
 * fields. Subclasses render the send state and react to failed sends.
 */
package org.cocos2dx.javascript.impanel.messagelist;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.javascript.impanel.messagelist.bean.IMMsgHistoryBean;

/**
 * A chat row; MsgListAdapter fills the fields on every bind, before onBind.
 */
public abstract class BaseMessageViewHolder extends ViewHolder {
    public int mPosition;
    public Context mContext;
    public float mDensity;
    public ImageLoader mImageLoader;
    public MsgListAdapter.OnMsgClickListener mMsgClickListener;
    public MsgListAdapter.OnMsgStatusViewClickListener mMsgStatusViewClickListener;
    public MediaPlayer mMediaPlayer;
    public boolean mScroll;
    /**
     * Subclasses can use this list together with mPosition to look at neighbouring messages.
     */
    public List<IMMsgHistoryBean> mData;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows the bean's send state (-1 failed, 1 sending, 0 sent) without a full rebind.
     */
    public abstract void setSendState(IMMsgHistoryBean msgHistoryBean);

    protected abstract void sendFail();

    public String formatIMDate(long timeMillis) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared. The
        // output has minute precision and a 24-hour clock in the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timeMillis));
    }
}
