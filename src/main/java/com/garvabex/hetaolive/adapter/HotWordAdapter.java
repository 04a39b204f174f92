/*
 * Shows hot words as tappable labels in a RecyclerView. setList replaces the backing list with the
 * given items and redraws. Each bind sets the word's text and picks the bg_000000 drawable for
 * type 1 and bg_ff8134 for any other type. It also wires a click that hands the row's bean to the
 * registered listener and then reports the click to Sensors analytics.
 */
package com.garvabex.hetaolive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvabex.hetaolive.R;
import com.garvabex.hetaolive.bean.HotWordBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class HotWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<HotWordBean.HowWordBean> chatsBeans = new ArrayList<>();
    protected Context mContext;


    public HotWordAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderType(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_word, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolderType((HolderType) holder, position);
    }

    // 自定义View的点击事件
    public interface OnRecyclerItemClickListener {
        void onItemClick(HotWordBean.HowWordBean text);
    }

    /**
     * The listener is read at click time, not bind time, so one set after rows are bound still
     * receives clicks. While it is null, clicks are only tracked.
     */
    private OnRecyclerItemClickListener mOnItemClickListener;

    // 自定义方法，设置点击事件监听
    public void setOnHotWordItemClickListener(OnRecyclerItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private void bindHolderType(HolderType holder, final int position) {
        // Binding is skipped when the position is past the list or there is no context to load
        // drawables from, and the row keeps its previous content.
        if (chatsBeans == null || chatsBeans.size() <= position || mContext == null) {
            return;
        }
        // The bean is captured at each bind, so a click reports the item shown when the row was
        // last bound.
        final HotWordBean.HowWordBean howWordBean = chatsBeans.get(position);
        holder.tvHotWord.setText(howWordBean.getText());
        if (howWordBean.getType() != 1) {
            holder.tvHotWord.setBackground(mContext.getResources().getDrawable(R.drawable.bg_ff8134));
        } else {
            holder.tvHotWord.setBackground(mContext.getResources().getDrawable(R.drawable.bg_000000));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(howWordBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setList(ArrayList<HotWordBean.HowWordBean> answerOptions) {
        // Both branches leave chatsBeans holding exactly the items of answerOptions, in order. The
        // items are added to the adapter's own list, so later adds or removes on the caller's list
        // do not reach the adapter until setList is called again.
        if (chatsBeans != null && chatsBeans.size() > 0) {
            chatsBeans.clear();
            chatsBeans.addAll(answerOptions);
        } else {
            chatsBeans = new ArrayList<>();
            chatsBeans.addAll(answerOptions);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return chatsBeans != null ? chatsBeans.size() : 9;
    }

    public static class HolderType extends RecyclerView.ViewHolder {
        private TextView tvHotWord;

        HolderType(View itemView) {
            super(itemView);
            tvHotWord = (TextView) itemView.findViewById(R.id.tvHotWord);
        }
    }

}
