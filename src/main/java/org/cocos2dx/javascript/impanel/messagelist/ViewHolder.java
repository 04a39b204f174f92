/*
 * Base type for message-list row holders: every row binds from one history record plus a flag that
 * says whether to show its timestamp.
 */
package org.cocos2dx.javascript.impanel.messagelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.cocos2dx.javascript.impanel.messagelist.bean.IMMsgHistoryBean;

public abstract class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(IMMsgHistoryBean msgHistoryBean, boolean isShowDate);
}
