/*
 * Renders chat messages in a RecyclerView, each as one entry of nickname, full-width colon and
 * message text. setList replaces the messages and stores the current user's id. Each bind extracts
 * the text from getMsgText through JsonUtils.getText and colors the nickname prefix through
 * TextViewUtil, by role and sender. It also wires a click that passes the bean to the registered
 * listener before reporting the click to Sensors analytics.
 */
package com.garvabex.hetaolive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvabex.hetaolive.R;
import com.garvabex.hetaolive.bean.MessageListBean;
import com.garvabex.hetaolive.util.JsonUtils;
import com.garvabex.hetaolive.util.TextViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MessageListBean.ChatsBean> chatsBeans = new ArrayList<>();
    /**
     * This is held as an int: setList narrows the long id, and role-2 rows compare getFrom against
     * its decimal string.
     */
    private int mUserId;
    protected Context mContext;


    public MessageAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderType(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolderType((HolderType) holder, position);
    }

    // 自定义View的点击事件
    public interface OnRecyclerItemClickListener {
        void onItemClick(MessageListBean.ChatsBean text);
    }

    private OnRecyclerItemClickListener mOnItemClickListener;

    // 自定义方法，设置点击事件监听
    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private void bindHolderType(HolderType holder, final int position) {
        // Binding is skipped for positions past the list or when there is no context, and the row
        // keeps whatever it showed before.
        if (chatsBeans == null || chatsBeans.size() <= position || mContext == null) {
            return;
        }
        // Rows whose text JsonUtils.getText turns into null are left blank here. Only role 1, and
        // role 2 with a non-empty sender, set message text at all.
        holder.tvAllMessgae.setText("");
        if (JsonUtils.getText(chatsBeans.get(position).getMsgText()) != null) {
            // Example: nickname host and text hello give host：hello, and host： is the prefix that
            // gets highlighted.
            String messgae = chatsBeans.get(position).getNickName() + "：" + JsonUtils.getText(chatsBeans.get(position).getMsgText());
            if (chatsBeans.get(position).getRole() == 1) {
                // Role 1 first goes through TextViewUtil.addType. The highlight is then applied to
                // the TextView's resulting text rather than to messgae, so whatever addType put
                // there is kept.
                TextViewUtil.addType(holder.tvAllMessgae, messgae, mContext);
                TextViewUtil.setTextHighLightWithColor(holder.tvAllMessgae, chatsBeans.get(position).getNickName() + "：", holder.tvAllMessgae.getText(), "#FF8134");
            } else if (chatsBeans.get(position).getRole() == 2 && !TextUtils.isEmpty(chatsBeans.get(position).getFrom())) {
                // The current user's own messages get a different highlight color
                if (!chatsBeans.get(position).getFrom().equals(String.valueOf(mUserId))) {
                    // Other users' messages get #999999 and the current user's get #609AFB.
                    // Because the match is exact string equality, a from value such as 007 does
                    // not match user id 7.
                    TextViewUtil.setTextHighLightWithColor(holder.tvAllMessgae, chatsBeans.get(position).getNickName() + "：", messgae, "#999999");
                } else {
                    TextViewUtil.setTextHighLightWithColor(holder.tvAllMessgae, chatsBeans.get(position).getNickName() + "：", messgae, "#609AFB");
                }
            }
        }
        // The bean is captured at bind time, so a click reports the message shown when the row was
        // last bound.
        final MessageListBean.ChatsBean mBean = chatsBeans.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setList(ArrayList<MessageListBean.ChatsBean> chatsBean, long userId) {
        if (chatsBeans != null && chatsBeans.size() > 0) {
            // Clearing and then adding leaves exactly the given messages in order. When the list
            // is already empty, the clear is skipped because there is nothing to remove.
            chatsBeans.clear();
        }
        this.chatsBeans.addAll(chatsBean);
        // Ids outside the int range are truncated by this cast, and bindHolderType compares
        // getFrom against the truncated value.
        this.mUserId = (int) userId;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return chatsBeans != null ? chatsBeans.size() : 0;
    }

    public static class HolderType extends RecyclerView.ViewHolder {
        private TextView tvAllMessgae;

        HolderType(View itemView) {
            super(itemView);
            tvAllMessgae = (TextView) itemView.findViewById(R.id.tvAllMessgae);
        }
    }

}
