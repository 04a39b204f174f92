/*
 * Feeds an ExpandableListView with gold-coin records grouped by day. Each group row shows a date
 * and a signed daily total, and each child row shows one record's description and signed count.
 * setData drops groups whose item list is null or empty, appends the rest to the held list,
 * refreshes the adapter and expands groups through the list view it was given. The count and
 * lookup overrides all read that same group list. The view methods reuse inflated rows through
 * holder objects stored in each row's tag, so the child row resets its divider, background and
 * count color on every bind.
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
 * 金币记录列表适配器
 */

public class GoldCoinAdapter extends BaseExpandableListAdapter {
    /**
     * Holds only groups with at least one item; setData adds to it and nothing here removes
     * entries, so repeated calls accumulate groups.
     */
    private final ArrayList<GoldCoinResBean.GoldCoinGroupItem> groups;
    /**
     * May be null, in which case setData still stores the data but skips expanding.
     */
    private final ExpandableListView listView;

    public GoldCoinAdapter(ExpandableListView listView) {
        this.groups = new ArrayList<>();
        this.listView = listView;
    }

    /**
     * The list passed in must be non-null, since addNonEmptyGroups calls size() on it directly.
     */
    public void setData(List<GoldCoinResBean.GoldCoinGroupItem> dataList) {
        addNonEmptyGroups(dataList);
        notifyDataSetChanged();
        // 展开所有组
        if (listView != null) {
            // Runs after notifyDataSetChanged so the list view already sees the new groups; the
            // loop bound is the view's item count.
            for (int i = 0; i < listView.getCount(); i++) {
                listView.expandGroup(i);
            }
        }
    }

    /**
     * 过滤掉空白组
     */
    private void addNonEmptyGroups(List<GoldCoinResBean.GoldCoinGroupItem> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            GoldCoinResBean.GoldCoinGroupItem groupItem = dataList.get(i);
            List<GoldCoinResBean.GoldCoinItem> goldCoinItemList = groupItem.getGoldCoinItemList();
            // For example, three groups holding 2 items, 0 items and a null list keep only the
            // first.
            if (goldCoinItemList != null && goldCoinItemList.size() > 0) {
                groups.add(groupItem);
            }
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Out-of-range positions yield 0 instead of throwing, and a null item list counts as
        // empty.
        if (groupPosition < getGroupCount()) {
            List<GoldCoinResBean.GoldCoinItem> goldCoinItemList = groups.get(groupPosition).getGoldCoinItemList();
            if (goldCoinItemList != null) {
                return goldCoinItemList.size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Unlike the child lookups, this does no range check on the position.
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupPosition < getGroupCount()) {
            List<GoldCoinResBean.GoldCoinItem> goldCoinItemList = groups.get(groupPosition).getGoldCoinItemList();
            if (goldCoinItemList != null) {
                return goldCoinItemList.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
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
        GroupHolder groupHolder = null;
        // A fresh row is inflated and its views are cached in a GroupHolder tag; a recycled row
        // reuses that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(HTMathThinkingApp.getContext())
                    .inflate(R.layout.layout_gold_coin_item_group, parent, false);
            groupHolder = new GroupHolder();
            groupHolder.dateView = (TextView) convertView.findViewById(R.id.date_info_view);
            groupHolder.countView = (TextView) convertView.findViewById(R.id.daily_count_view);
            convertView.setTag(groupHolder);
        }else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        if (groupHolder != null) {
            GoldCoinResBean.GoldCoinGroupItem groupItem = (GoldCoinResBean.GoldCoinGroupItem) getGroup(groupPosition);
            if (groupItem != null) {
                String dateInfo = groupItem.getDateInfo();
                // An empty date leaves whatever text the row already showed.
                if (!StringUtils.isEmpty(dateInfo)) {
                    groupHolder.dateView.setText(dateInfo);
                }
                int dailyTotal = groupItem.getDailyTotal();
                // Positive totals get a plus sign: 5 shows "+5", 0 shows "0" and -3 shows "-3".
                groupHolder.countView.setText(dailyTotal > 0 ? "+" + dailyTotal : String.valueOf(dailyTotal));
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(HTMathThinkingApp.getContext())
                    .inflate(R.layout.layout_gold_coin_item_chlid, parent, false);
            childHolder = new ChildHolder();
            childHolder.titleView = (TextView) convertView.findViewById(R.id.gold_coin_title_view);
            childHolder.countView = (TextView) convertView.findViewById(R.id.gold_coin_count_view);
            // The layout's original count colors are saved once, so a recycled row tinted for a
            // negative count can be put back.
            childHolder.defaultCountColors = childHolder.countView.getTextColors();
            childHolder.dividerView = convertView.findViewById(R.id.divider_line_view);
            childHolder.rootView = convertView.findViewById(R.id.root_view);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        if (childHolder != null) {
            // 处理分割线
            if (childPosition == 0) {
                childHolder.dividerView.setVisibility(View.GONE);
            } else {
                childHolder.dividerView.setVisibility(View.VISIBLE);
            }

            // 处理背景图
            int childrenCount = getChildrenCount(groupPosition);
            // Corner shapes follow the row's place in its group: a single child is rounded all
            // round, two children get top then bottom, and three or more, e.g. positions 0, 1, 2,
            // get top, square, bottom.
            if (childrenCount > 0) {
                switch (childrenCount) {
                    case 1:
                        childHolder.rootView.setBackgroundResource(R.drawable.bg_white_round);
                        break;

                    case 2:
                        if (childPosition == 0) {
                            childHolder.rootView.setBackgroundResource(R.drawable.bg_white_top_round);
                        } else if (childPosition == 1) {
                            childHolder.rootView.setBackgroundResource(R.drawable.bg_white_bottom_round);
                        }
                        break;

                    default:
                        if (childPosition == 0) {
                            childHolder.rootView.setBackgroundResource(R.drawable.bg_white_top_round);
                        } else if (isLastChild) {
                            childHolder.rootView.setBackgroundResource(R.drawable.bg_white_bottom_round);
                        } else {
                            childHolder.rootView.setBackgroundResource(R.drawable.bg_white_no_round);
                        }
                        break;
                }
            }

            // 显示金币数据
            GoldCoinResBean.GoldCoinItem goldCoinItem = (GoldCoinResBean.GoldCoinItem) getChild(groupPosition, childPosition);
            if (goldCoinItem != null) {
                childHolder.titleView.setText(goldCoinItem.getDescription());
                int count = goldCoinItem.getCount();
                // Negative counts are shown in orange; the others go back to the saved default
                // colors, because recycled rows keep their previous tint.
                if (count < 0) {
                    childHolder.countView.setTextColor(Color.parseColor("#FFFF8134"));
                } else {
                    childHolder.countView.setTextColor(childHolder.defaultCountColors);
                }
                // Same sign rule as the group total: 3 shows "+3", -2 shows "-2".
                childHolder.countView.setText(count > 0 ? "+" + count : String.valueOf(count));
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's views so findViewById runs only when a row is inflated.
     */
    private class GroupHolder {
        private TextView dateView;
        private TextView countView;
    }

    /**
     * Child row view cache, including the default count colors captured when the row is inflated.
     */
    private class ChildHolder {
        private TextView titleView;
        private TextView countView;
        private View dividerView;
        private View rootView;
        private ColorStateList defaultCountColors;
    }
}
