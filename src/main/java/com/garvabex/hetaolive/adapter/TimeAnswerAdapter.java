/*
 * Shows the options of an answer question as toggleable labels and records picks in
 * selectOptionsMap, keyed by option text, with 1 for selected and 0 for deselected. setList loads
 * the options and, for the judgement type, switches to single-choice mode. In that mode each tap
 * clears the map before toggling, then redraws every row from the map, so at most one option stays
 * selected. Otherwise each label toggles on its own. getSelectOptions hands the map to callers.
 */
package com.garvabex.hetaolive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvabex.hetaolive.R;
import com.garvabex.hetaolive.bean.TimeAnswerBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class TimeAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is only ever set to true, so once a judgement list is loaded, later setList calls with
     * another type stay in single-choice mode.
     */
    private boolean isJudgement = false;
    private ArrayList<String> optionsList = new ArrayList<>();
    /**
     * Keys are option texts, so two options with the same text share one entry and one selection
     * state.
     */
    private HashMap<String, Integer> selectOptionsMap = new HashMap<>();
    protected Context mContext;

    public TimeAnswerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderType(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_options, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolderType((HolderType) holder, position);

    }

    public void setList(TimeAnswerBean timeAnswerBean, String type) {
        if ("judgement".equals(type)) {
            isJudgement = true;
        }
        if (timeAnswerBean != null && timeAnswerBean.getOptions() != null && timeAnswerBean.getOptions().size() > 0) {
            // The bean's own list is kept rather than copied. Null or empty options leave the
            // previous list in place.
            optionsList = timeAnswerBean.getOptions();
        }
        notifyDataSetChanged();
    }

    // 自定义View的点击事件
    public interface OnRecyclerItemClickListener {
        void onItemClick(String text);
    }

    private OnRecyclerItemClickListener mOnItemClickListener;

    // 自定义方法，设置点击事件监听
    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    private void bindHolderType(final HolderType holder, final int position) {
        // Rows are never recycled, so each view keeps its own selected flag. In multi-choice mode
        // bind relies on that flag, because only judgement mode restores state from the map.
        holder.setIsRecyclable(false);
        if (optionsList == null || optionsList.size() <= position) {
            return;
        }
        if (isJudgement) {
            // A missing key and a 0 value both render as unselected.
            if (selectOptionsMap.get(optionsList.get(position)) != null && selectOptionsMap.get(optionsList.get(position)) != 0) {
                holder.tvItemAnswerOptions.setSelected(true);
                holder.tvItemAnswerOptions.setTextColor(mContext.getResources().getColor(R.color.color_white));
                holder.tvItemAnswerOptions.setBackground(mContext.getResources().getDrawable(R.drawable.bg_answer_select_true));
            } else {
                holder.tvItemAnswerOptions.setSelected(false);
                holder.tvItemAnswerOptions.setTextColor(mContext.getResources().getColor(R.color.color_FF8134));
                holder.tvItemAnswerOptions.setBackground(mContext.getResources().getDrawable(R.drawable.bg_answer_select_false));
            }

        }
        holder.tvItemAnswerOptions.setText(optionsList.get(position));

        holder.tvItemAnswerOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isJudgement) {
                    // Judgement questions allow only one selected option
                    selectOptionsMap.clear();
                    // Tapping the option that is already selected stores 0 for it and leaves no
                    // selection at all.
                    if (holder.tvItemAnswerOptions.isSelected()) {
                        holder.tvItemAnswerOptions.setSelected(false);
                        holder.tvItemAnswerOptions.setTextColor(mContext.getResources().getColor(R.color.color_FF8134));
                        holder.tvItemAnswerOptions.setBackground(mContext.getResources().getDrawable(R.drawable.bg_answer_select_false));
                        selectOptionsMap.put(optionsList.get(position), 0);
                    } else {
                        holder.tvItemAnswerOptions.setSelected(true);
                        selectOptionsMap.put(optionsList.get(position), 1);
                        holder.tvItemAnswerOptions.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        holder.tvItemAnswerOptions.setBackground(mContext.getResources().getDrawable(R.drawable.bg_answer_select_true));
                    }
                    // The redraw rebinds every row from the map, which is what unselects the
                    // previous choice. For example, with True selected, tapping False leaves the
                    // map as {False=1} and True renders unselected.
                    notifyDataSetChanged();
                } else {
                    // Here each option toggles independently and the map is never cleared, so
                    // deselected options remain as 0 entries.
                    if (holder.tvItemAnswerOptions.isSelected()) {
                        holder.tvItemAnswerOptions.setSelected(false);
                        holder.tvItemAnswerOptions.setTextColor(mContext.getResources().getColor(R.color.color_FF8134));
                        holder.tvItemAnswerOptions.setBackground(mContext.getResources().getDrawable(R.drawable.bg_answer_select_false));
                        selectOptionsMap.put(optionsList.get(position), 0);
                    } else {
                        holder.tvItemAnswerOptions.setSelected(true);
                        selectOptionsMap.put(optionsList.get(position), 1);
                        holder.tvItemAnswerOptions.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        holder.tvItemAnswerOptions.setBackground(mContext.getResources().getDrawable(R.drawable.bg_answer_select_true));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public HashMap<String, Integer> getSelectOptions() {
        // Returns the adapter's own map, not a copy, so callers see later taps and their own
        // changes reach the adapter. An option counts as selected only when its value is non-zero.
        return selectOptionsMap;
    }

    @Override
    public int getItemCount() {
        return optionsList != null && optionsList.size() > 0 ? optionsList.size() : 0;
    }

    public static class HolderType extends RecyclerView.ViewHolder {
        private TextView tvItemAnswerOptions;

        HolderType(View itemView) {
            super(itemView);
            tvItemAnswerOptions = itemView.findViewById(R.id.tvItemAnswerOptions);
        }
    }

}
