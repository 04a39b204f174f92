/*
 * Presents a course list in an ExpandableListView, with one group per WeekCourse and one child per
 * DayCourse. bindCourseList must run before the view asks for children, groups or child data,
 * because those methods dereference courseList without a null check, while getGroupCount tolerates
 * null. Binding marks each week as expanded, then expandAllGroups refreshes the adapter and
 * expands every group on the bound view. Group rows show the week name or a formatted fallback.
 * Child rows show a sequence or an exclusive icon, the title, the rating and the date, plus either
 * a rating panel or a lock panel.
 */
package com.garvabex.maththinking.course.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.course.bean.CourseListResBean;
import com.garvabex.maththinking.util.StringUtils;

import java.util.List;

public class CourseExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Resolved once when the class loads, so the application context must already exist at that
     * point and the text keeps that first value afterwards.
     */
    public final static String daySequenceText = HTMathThinkingApp.getContext().getString(R.string.course_detail_day_sequence_text);
    /**
     * Format pattern that getGroupView fills with the week's sequence converted by
     * StringUtils.toChineseNumber.
     */
    public final static String weekMissTitle = HTMathThinkingApp.getContext().getString(R.string.course_expendlist_week_miss_title);
    /**
     * Stays null until bindCourseList runs; expandAllGroups does nothing while it is null.
     */
    private ExpandableListView expandableListView = null;
    private CourseListResBean courseList;

    /**
     * Stores both references, then expands all groups; a null courseList still reaches
     * expandAllGroups, which refreshes with zero groups.
     */
    public void bindCourseList(ExpandableListView expandableListView, CourseListResBean courseList) {
        this.expandableListView = expandableListView;
        this.courseList = courseList;

        if (courseList != null && courseList.getWeekCourseList() != null && courseList.getWeekCourseList().size() > 0) {
            for (int j = 0; j < courseList.getWeekCourseList().size(); j++) {
                // Sets the flag on the caller's own WeekCourse objects, not on copies.
                courseList.getWeekCourseList().get(j).mExpend = true;
            }
        }
        expandAllGroups();
    }

    @Override
    public int getGroupCount() {
        if (courseList != null) {
            List<CourseListResBean.WeekCourse> list = courseList.getWeekCourseList();
            return list != null ? list.size() : 0;
        } else {
            return 0;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Requires courseList to be bound; the bound check against getGroupCount protects list.get
        // from too-large indexes only.
        List<CourseListResBean.WeekCourse> list = courseList.getWeekCourseList();

        if (groupPosition < getGroupCount() && list != null) {
            List<CourseListResBean.DayCourse> dayCourseList = list.get(groupPosition).getDayCourseList();

            if(dayCourseList != null) {
                return dayCourseList.size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No range check here, so an index outside the week list makes list.get throw
        // IndexOutOfBoundsException.
        List<CourseListResBean.WeekCourse> list = courseList.getWeekCourseList();

        if(list != null) {
            return list.get(groupPosition);
        } else {
            return null;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        List<CourseListResBean.WeekCourse> list = courseList.getWeekCourseList();
        if(list !=null) {
            List<CourseListResBean.DayCourse> dayCourseList = list.get(groupPosition).getDayCourseList();
            if(dayCourseList != null) {
                return dayCourseList.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds returns false, so the list does not treat them
        // as identities across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Children in different groups share ids, for example the first day of every week gets 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public void expandAllGroups() {
        if(expandableListView != null) {
            // The refresh runs first so the view sees the current group count before expanding;
            // three weeks lead to expandGroup(0), (1) and (2).
            notifyDataSetChanged();
            for (int i = 0; i < getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        GroupViewHolder holder = null;

        // A fresh view gets its holder stored as the tag, and a recycled view reuses that tag
        // instead of calling findViewById again.
        if (view == null) {
            view = LayoutInflater.from(HTMathThinkingApp.getContext()).inflate(R.layout.layout_course_expend_list_group_item, parent, false);
            holder = new GroupViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.expendlistview_group_title);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        if (holder != null) {
            CourseListResBean.WeekCourse weekCourse = (CourseListResBean.WeekCourse) getGroup(groupPosition);
            if (weekCourse != null) {
                String courseListItemTitle = weekCourse.getName();
                // An empty week name falls back to weekMissTitle formatted with the Chinese
                // numeral of the week's sequence.
                if (!StringUtils.isEmpty(courseListItemTitle)) {
                    holder.titleView.setText(courseListItemTitle);
                } else {
                    holder.titleView.setText(String.format(weekMissTitle, StringUtils.toChineseNumber(weekCourse.getSequence())));
                }
            }
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        ChildViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(HTMathThinkingApp.getContext()).inflate(R.layout.layout_course_expend_list_item, parent, false);
            holder = new ChildViewHolder();
            holder.sequenceView = (TextView) view.findViewById(R.id.day_sequence_iew);
            holder.exclusiveIcon = (ImageView) view.findViewById(R.id.tvUserCourseExpendExclusive);
            holder.titleView = (TextView) view.findViewById(R.id.day_title_view);
            holder.ratingBar = (RatingBar) view.findViewById(R.id.rating_bar_view);
            holder.timeView = (TextView) view.findViewById(R.id.courselist_list_time);
            holder.ratingLayout = (RelativeLayout) view.findViewById(R.id.rating_bar_layout);
            holder.lockLayout = (RelativeLayout) view.findViewById(R.id.lock_layout);

            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        if (holder != null) {
            CourseListResBean.DayCourse dayCourse = (CourseListResBean.DayCourse) getChild(groupPosition, childPosition);
            CourseListResBean.WeekCourse weekCourse = (CourseListResBean.WeekCourse) getGroup(groupPosition);

            if (weekCourse != null && dayCourse != null) {
                /*
                 *分类类型为4时显示独家图标，隐藏序号
                 **/
                if (dayCourse.getExt() != null && dayCourse.getExt().getCategoryType() == 4) {
                    holder.exclusiveIcon.setVisibility(View.VISIBLE);
                    holder.sequenceView.setVisibility(View.GONE);
                } else {
                    holder.exclusiveIcon.setVisibility(View.GONE);
                    holder.sequenceView.setVisibility(View.VISIBLE);
                    // A sequence of 0 leaves the text untouched, so a recycled row keeps the
                    // number an earlier bind wrote.
                    if (dayCourse.getSequence() != 0) {
                        holder.sequenceView.setText(String.format("%d", dayCourse.getSequence()));
                    }
                }
                holder.titleView.setText(dayCourse.getName());
                holder.ratingBar.setRating(dayCourse.getRatingBarNum());
                holder.timeView.setText(dayCourse.getDateInfo());
                // Both panels use the same condition, one inverted, so exactly one shows;
                // seconds4Open of 120 or a locked day shows the lock panel.
                holder.ratingLayout.setVisibility(dayCourse.getSeconds4Open() == 0 && !dayCourse.isLock() ? View.VISIBLE : View.GONE);
                holder.lockLayout.setVisibility(dayCourse.getSeconds4Open() == 0 && !dayCourse.isLock() ? View.GONE : View.VISIBLE);
            }
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every day row accepts clicks, including locked ones.
        return true;
    }

    /**
     * Caches the group title view found at inflation.
     */
    private class GroupViewHolder {
        private TextView titleView;
    }

    /**
     * Caches each child row's views so rebinding avoids repeated findViewById lookups.
     */
    private class ChildViewHolder {
        private TextView sequenceView;
        private ImageView exclusiveIcon;
        private TextView titleView;
        private RatingBar ratingBar;
        private TextView timeView;
        private RelativeLayout ratingLayout;
        private RelativeLayout lockLayout;
    }
}
