/*
 * Feeds date-grouped gold coin history to an ExpandableListView, with one group per date and that
 * date's coin entries as children. Pages are added through expendAll, which keeps only groups with
 * at least one entry, refreshes the list and then expands groups in the view. Rows are inflated
 * once and reused through holder objects kept in each row's tag. Group rows show the date text and
 * a signed daily total, and child rows show a description and a signed count colored by sign.
 */
package com.garvabex.maththinking.myself.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.myself.bean.GoldCoinResBean;
import com.garvabex.maththinking.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币明细按日期分组展示的适配器
 */
public class GoldCoinExpendListAdapter extends BaseExpandableListAdapter {

    /**
     * The list view to expand after each update. When it is null, groups are still added but
     * nothing is expanded.
     */
    private ExpandableListView mGoldCoinExpendListView;
    /**
     * Collects every accepted group across pages, and nothing here removes or replaces entries.
     */
    private List<GoldCoinResBean.GoldCoinGroupItem> mGoldCoinGroupItemList;

    public GoldCoinExpendListAdapter(ExpandableListView gold_coin_expendlistview) {
        mGoldCoinGroupItemList = new ArrayList<>();
        mGoldCoinExpendListView = gold_coin_expendlistview;
    }

    public void expendAll(List<GoldCoinResBean.GoldCoinGroupItem> goldCoinGroupItemList) {
        addAllNotNullItemList(goldCoinGroupItemList);
        notifyDataSetChanged();
        if (mGoldCoinExpendListView != null) {
            // Expands groups so entries show without a tap, and the activity consumes group clicks
            // so they stay open.
            for (int i = 0; i < mGoldCoinExpendListView.getCount(); i++) {
                mGoldCoinExpendListView.expandGroup(i);
            }
        }
    }

    /**
     * A null itemList throws here. Null or empty groups are skipped, so a page of 10 groups with 2
     * empty ones adds 8.
     */
    private void addAllNotNullItemList(List<GoldCoinResBean.GoldCoinGroupItem> itemList) {
        for (int i = 0; i < itemList.size(); i++) {
            GoldCoinResBean.GoldCoinGroupItem groupItem = itemList.get(i);
            if (groupItem != null && groupItem.getGoldCoinItemList() != null
                    && groupItem.getGoldCoinItemList().size() > 0) {
                mGoldCoinGroupItemList.add(groupItem);
            }
        }
    }

    @Override
    public int getGroupCount() {
        return mGoldCoinGroupItemList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An out-of-range group position gives 0 instead of throwing.
        if (groupPosition < getGroupCount() && null != mGoldCoinGroupItemList) {
            List<GoldCoinResBean.GoldCoinItem> goldCoinItemList = mGoldCoinGroupItemList.get(groupPosition).getGoldCoinItemList();
            if (goldCoinItemList != null) {
                return goldCoinItemList.size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Unlike getChildrenCount, this has no range check, so an invalid position throws
        // IndexOutOfBoundsException.
        return mGoldCoinGroupItemList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupPosition < getGroupCount() && null != mGoldCoinGroupItemList) {
            List<GoldCoinResBean.GoldCoinItem> goldCoinItemList = mGoldCoinGroupItemList.get(groupPosition).getGoldCoinItemList();
            if (goldCoinItemList != null) {
                return goldCoinItemList.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they shift as data changes, which is why hasStableIds
        // returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the parent's layout params apply.
            convertView = LayoutInflater.from(HTMathThinkingApp.getAppContext()).inflate(R.layout.layout_gold_coin_item_group, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.mDateInfoView = (TextView) convertView.findViewById(R.id.date_info_view);
            groupViewHolder.mDailyCountView = (TextView) convertView.findViewById(R.id.daily_count_view);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        if (groupViewHolder != null) {
            GoldCoinResBean.GoldCoinGroupItem groupItem = (GoldCoinResBean.GoldCoinGroupItem) getGroup(groupPosition);
            if (groupItem != null) {
                String dateInfo = groupItem.getDateInfo();
                // When the date is empty, a reused row keeps its previous date text.
                if (!StringUtils.isEmpty(dateInfo)) {
                    groupViewHolder.mDateInfoView.setText(dateInfo);
                }
                int dailyTotal = groupItem.getDailyTotal();
                // Positive totals get a plus sign, so 5 shows "+5", -3 shows "-3" and 0 shows "0".
                groupViewHolder.mDailyCountView.setText(dailyTotal > 0 ? "+" + dailyTotal : String.valueOf(dailyTotal));
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(HTMathThinkingApp.getAppContext()).inflate(R.layout.layout_gold_coin_item_chlid, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.mTitleView = (TextView) convertView.findViewById(R.id.gold_coin_title_view);
            childViewHolder.mGoldCoinCountView = (TextView) convertView.findViewById(R.id.gold_coin_count_view);
            // Saves the layout's original count colors so a reused row can be reset after showing
            // a negative amount.
            childViewHolder.mDefaultCountColors = childViewHolder.mGoldCoinCountView.getTextColors();
            childViewHolder.mDividerLineView = (View) convertView.findViewById(R.id.divider_line_view);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        if (childViewHolder != null) {
            // The first entry in each group has no divider above it, and both visibility states
            // are set because rows are reused.
            if (childPosition == 0) {
                childViewHolder.mDividerLineView.setVisibility(View.GONE);
            } else {
                childViewHolder.mDividerLineView.setVisibility(View.VISIBLE);
            }
            GoldCoinResBean.GoldCoinItem childItem = (GoldCoinResBean.GoldCoinItem) getChild(groupPosition, childPosition);
            if (childItem != null) {
                childViewHolder.mTitleView.setText(childItem.getDescription());
                int count = childItem.getCount();
                // Negative counts use a fixed color, and other counts restore the saved default so
                // a recycled row does not keep it.
                if (count < 0) {
                    //设置字体颜色
                    childViewHolder.mGoldCoinCountView.setTextColor(Color.parseColor("#FFFF8134"));
                } else if (childViewHolder.mDefaultCountColors != null) {
                    childViewHolder.mGoldCoinCountView.setTextColor(childViewHolder.mDefaultCountColors);
                }
                // Uses the same sign format as the daily total, so 12 shows "+12".
                childViewHolder.mGoldCoinCountView.setText(count > 0 ? "+" + count : String.valueOf(count));
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holders live in each row's tag so reused rows skip findViewById.
     */
    private class GroupViewHolder {
        private TextView mDateInfoView;
        private TextView mDailyCountView;

    }

    private class ChildViewHolder {
        private TextView mTitleView;
        private TextView mGoldCoinCountView;
        private ColorStateList mDefaultCountColors;
        private View mDividerLineView;
    }
}
