/*
 * Adapts a CourseListResBean into a two-level ExpandableListView, with each WeekCourse as a group
 * row and each of its DayCourse entries as a child row. Expansion state is kept on each
 * WeekCourse's mExpend flag. The setters, expandWeek, collapseWeek and refreshExpandState copy
 * that flag onto the attached ExpandableListView, and getGroupView draws the arrow from it. A list
 * view must be passed through setCourseData or setCourseDataWithArrow first, because expanding,
 * collapsing and refreshing do nothing while listView is null. Child rows show the course name,
 * avatar, date, lock overlay or rating, and a looping live badge.
 */
package com.garvabex.maththinking.course.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.maththinking.util.DateUtils;
import com.garvabex.maththinking.course.bean.CourseListResBean;

import java.util.List;

/**
 * @Description: ExpandableListView适配器
 */

public class CourseExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Holds no course data until a setter is called, so getGroupCount returns 0 until then.
     */
    public CourseExpandableListAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    /**
     * These strings are read through the application context when the class loads, so
     * HTMathThinkingApp.getContext() must already return a context by the time this adapter is
     * first touched. weekMissTitle is a format string that getGroupView fills with the
     * Chinese-numeral week sequence when a week has no name.
     */
    private static final String daySequenceText = HTMathThinkingApp.getContext().getString(R.string.course_detail_day_sequence_text);
    private static final String weekMissTitle = HTMathThinkingApp.getContext().getString(R.string.course_expendlist_week_miss_title);
    public static final String weekTitle = HTMathThinkingApp.getContext().getString(R.string.course_expendlist_week_title);
    private LayoutInflater inflater;
    private CourseListResBean courseData;
    private List<CourseListResBean.DayCourse> dayCourseList;//The flat ungrouped list of all day courses
    private boolean hideArrow;
    private final int groupLimit = 4;

    /**
     * Recomputes expansion from the data: every week is collapsed, then each week with at least
     * one DayCourse whose isLock() is false is expanded, and the state is pushed to the list. For
     * example, weeks [locked, locked], [locked, unlocked] and [] leave only the second week
     * expanded. hideArrow keeps its previous value. With a null bean or no weeks, only listView
     * and courseData are replaced and no refresh runs.
     */
    public void setCourseData(ExpandableListView pListView,
                              CourseListResBean bean) {
        listView = pListView;
        courseData = bean;

        if (courseData != null && courseData.getWeekCourseList() != null && courseData.getWeekCourseList().size() > 0) {
            dayCourseList = courseData.getAllDayList();

            //默认都不展开
            for (int i = 0; i < courseData.getWeekCourseList().size(); i++) {
                courseData.getWeekCourseList().get(i).mExpend = false;
            }

            //展开所有含有未锁定课程的week
            for (int i = 0; i < courseData.getWeekCourseList().size(); i++) {
                // Weeks with a null or empty day list are skipped, so they stay collapsed from the
                // first pass.
                if (courseData.getWeekCourseList().get(i).getDayCourseList() == null || courseData.getWeekCourseList().get(i).getDayCourseList().size() <= 0) {
                    continue;
                }
                boolean hasAnyDayUnLock = false;
                // Stops at the first unlocked day, since one is enough to expand the week.
                for (int j = 0; j < courseData.getWeekCourseList().get(i).getDayCourseList().size(); j++) {
                    if (!courseData.getWeekCourseList().get(i).getDayCourseList().get(j).isLock()) {
                        hasAnyDayUnLock = true;
                        break;
                    }
                }
                if (hasAnyDayUnLock) {
                    courseData.getWeekCourseList().get(i).mExpend = true;
                }
            }

            refreshExpandState();
        }
    }

    /**
     * Unlike setCourseData, this keeps whatever mExpend values the bean already carries instead of
     * recomputing them from lock state. It also refreshes even when the bean is null. pHideArrow
     * decides whether getGroupView hides the group arrow.
     */
    public void setCourseDataWithArrow(ExpandableListView pListView,
                                       CourseListResBean bean, boolean pHideArrow) {
        hideArrow = pHideArrow;
        listView = pListView;
        courseData = bean;

        if (courseData != null) {
            dayCourseList = courseData.getAllDayList();
        }

        refreshExpandState();
    }

    private ExpandableListView listView = null;

    /**
     * 刷新展开状态
     */
    public void refreshExpandState() {
        // Without an attached list view, neither the notify nor the expansion sync happens.
        if (listView != null) {
            //刷新
            notifyDataSetChanged();
            // The null checks sit in the loop condition, so a null courseData or week list runs
            // zero passes. Otherwise index i of the week list maps straight to group position i.
            for (int i = 0; courseData != null && courseData.getWeekCourseList() != null && i < courseData.getWeekCourseList().size(); i++) {
                if (courseData.getWeekCourseList().get(i).mExpend) {
                    listView.expandGroup(i);
                } else {
                    listView.collapseGroup(i);
                }
            }
        }
    }

    /**
     * Expands the row and records the flag, so that later refreshExpandState calls and the arrow
     * drawn in getGroupView agree with it. The notify redraws the group row with its new arrow
     * rotation. position must be a valid index into the week list.
     */
    public void expandWeek(int position) {
        if (listView != null) {
            listView.expandGroup(position);
            courseData.getWeekCourseList().get(position).mExpend = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Mirror of expandWeek: collapses the row, clears the flag and redraws so the arrow turns
     * back.
     */
    public void collapseWeek(int position) {
        if (listView != null) {
            listView.collapseGroup(position);
            courseData.getWeekCourseList().get(position).mExpend = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        if (courseData == null || courseData.getWeekCourseList() == null || courseData.getWeekCourseList().size() <= 0) {
            return 0;
        }
        return courseData.getWeekCourseList().size();//Number of weeks course
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An out-of-range group position or a missing day list yields 0 children instead of an
        // exception.
        if (courseData == null || courseData.getWeekCourseList() == null || courseData.getWeekCourseList().size() <= groupPosition || courseData.getWeekCourseList().get(groupPosition).getDayCourseList() == null || courseData.getWeekCourseList().get(groupPosition).getDayCourseList().size() <= 0) {
            return 0;
        }
        //Number of daily courses
        return courseData.getWeekCourseList().get(groupPosition).getDayCourseList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null when the week list is null. groupPosition is expected to lie below
        // getGroupCount().
        List<CourseListResBean.WeekCourse> weekCourseList = courseData.getWeekCourseList();
        if (weekCourseList != null) {
            return weekCourseList.get(groupPosition);
        }
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Any out-of-range group or child position returns null, which getChildView treats as
        // "nothing to bind".
        List<CourseListResBean.WeekCourse> weekCourseList = courseData.getWeekCourseList();
        if (weekCourseList != null && weekCourseList.size() > groupPosition) {
            List<CourseListResBean.DayCourse> dayCourseList = weekCourseList.get(groupPosition).getDayCourseList();
            if (dayCourseList != null && dayCourseList.size() > childPosition) {
                return dayCourseList.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; since hasStableIds is false, the list view does not rely on
        // them surviving a data change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only the child position, so the same id repeats in every group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // View-holder pattern: a freshly inflated row caches its views in the tag, and a recycled
        // convertView reuses them.
        if (convertView == null) {
            convertView = LayoutInflater.from(HTMathThinkingApp.getContext()).inflate(R.layout.layout_course_expend_list_group_item_new, parent, false);
            holder = new GroupViewHolder();
            holder.titleView = convertView
                    .findViewById(R.id.expendlistview_group_title);
            holder.arrowView = convertView
                    .findViewById(R.id.expendlistview_group_arror);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        if (holder != null) {
            CourseListResBean.WeekCourse weekCourse = (CourseListResBean.WeekCourse) getGroup(groupPosition);

            // The rotation follows the adapter's mExpend flag rather than the isExpanded argument:
            // 270 degrees when expanded and 180 when collapsed. When hideArrow is set, the arrow
            // is set to GONE.
            if (!hideArrow) {
                if (courseData.getWeekCourseList().get(groupPosition).mExpend) {
                    holder.arrowView.setRotation(270);
                } else {
                    holder.arrowView.setRotation(180);
                }
            } else {
                holder.arrowView.setVisibility(View.GONE);
            }

            if (weekCourse != null) {
                String mCourseName = weekCourse.getName();
                // A week with an empty name and sequence 3 gets weekMissTitle formatted with
                // StringUtils.toChineseNumber(3).
                if (!StringUtils.isEmpty(mCourseName)) {
                    holder.titleView.setText(mCourseName);
                } else {
                    holder.titleView.setText(String.format(weekMissTitle,
                            StringUtils.toChineseNumber(weekCourse.getSequence())));
                }
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Same holder caching as the group rows, covering every view a day row binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(HTMathThinkingApp.getContext()).inflate(R.layout.layout_course_new_list_item, parent, false);
            holder = new ChildViewHolder();
            holder.timeView = convertView
                    .findViewById(R.id.tvNewCourseListItemTime);
            holder.classNameNewView = convertView
                    .findViewById(R.id.tvNewCourseListItemClassNameNew);
            holder.exclusiveView = convertView
                    .findViewById(R.id.tvCourseNewListItemExclusive);
            holder.ratingBar = convertView
                    .findViewById(R.id.rbNewCourseListItemStar);
            holder.classNameView = convertView
                    .findViewById(R.id.tvNewCourseListItemClassName);
            holder.imageLayout = convertView
                    .findViewById(R.id.relNewCourseListItemImage);
            holder.avatarView = convertView
                    .findViewById(R.id.sdvNewCourseListItemImage);

            holder.lockLayout = convertView
                    .findViewById(R.id.flNewCourseListItemLock);
            holder.lockView = convertView
                    .findViewById(R.id.ivNewCourseListItemLock);

            holder.specialView = convertView.findViewById(R.id.ivNewCourseListItemSpecial);


            holder.liveAnimationView = convertView.findViewById(R.id.live_boradcast_view_json);
            holder.liveLayout = convertView.findViewById(R.id.live_boradcast_view);
            holder.onlineClassroomView = convertView.findViewById(R.id.online_classroom_view);


            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        if (holder != null) {
            CourseListResBean.DayCourse dayCourse = (CourseListResBean.DayCourse) getChild(groupPosition,
                    childPosition);
            CourseListResBean.WeekCourse weekCourse = (CourseListResBean.WeekCourse) getGroup(groupPosition);

            // If either lookup returns null, the row is returned without rebinding any of its
            // views.
            if (weekCourse != null && dayCourse != null) {
                //设置课程名称
                if (!TextUtils.isEmpty(dayCourse.getName())) {
                    holder.classNameView.setText(dayCourse.getName());
                }

                //设置图片头像
                if (!TextUtils.isEmpty(dayCourse.getAvatar())) {
                    if (dayCourse.getAvatar().startsWith("http")) {
                        holder.avatarView.setImageURI(Uri.parse(dayCourse.getAvatar()));
                    } else {
                        holder.avatarView.setImageURI(Uri.parse("https:" + dayCourse.getAvatar()));
                    }

                    holder.imageLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.imageLayout.setVisibility(View.GONE);
                }


                // The "new" label is shown only when DateUtils.isSameDay reports true for the
                // course's begin time.
                if (DateUtils.isSameDay(dayCourse.getBeginTime())) {
                    holder.classNameNewView.setVisibility(View.VISIBLE);
                } else {
                    holder.classNameNewView.setVisibility(View.GONE);
                }

                //categoryType为4时显示专属标记
                if (dayCourse.getExt() != null && dayCourse.getExt().getCategoryType() == 4) {
                    holder.exclusiveView.setVisibility(View.VISIBLE);
                } else {
                    holder.exclusiveView.setVisibility(View.GONE);
                }

                //设置上课时间
                holder.timeView.setText(dayCourse.getDateInfo());


                //设置锁图
                if (dayCourse.getSeconds4Open() > 0) {
                    //未解锁
                    holder.lockLayout.setVisibility(View.VISIBLE);
                    // A positive getSeconds4Open() shows the lock overlay and hides the rating,
                    // while zero or negative shows the rating. This uses the seconds-to-open
                    // value, not isLock(), which setCourseData and the live badge use.
                    holder.lockView.setVisibility(View.VISIBLE);
                    holder.ratingBar.setVisibility(View.GONE);
                } else {
                    //解锁
                    holder.lockLayout.setVisibility(View.GONE);
                    holder.lockView.setVisibility(View.GONE);
                    holder.ratingBar.setVisibility(View.VISIBLE);
                }

                //设置课程星星
                holder.ratingBar.setRating(dayCourse.getRatingBarNum());

                //已开课且未锁定时显示直播中
                if (courseData != null && courseData.getWeekCourseList() != null && courseData.getWeekCourseList().size() > groupPosition && courseData.getWeekCourseList().get(groupPosition).getDayCourseList() != null && courseData.getWeekCourseList().get(groupPosition).getDayCourseList().size() > childPosition && courseData.getWeekCourseList().get(groupPosition).getDayCourseList().get(childPosition) != null && courseData.getWeekCourseList().get(groupPosition).getDayCourseList().get(childPosition).opened && !courseData.getWeekCourseList().get(groupPosition).getDayCourseList().get(childPosition).isLock()) {
                    // The live badge needs the day to be both opened and not isLock(). It re-reads
                    // the same DayCourse through courseData with full bounds checks, and on each
                    // bind it sets the animation asset, turns looping on and starts playback. Any
                    // other day hides the badge layout and its animation view.
                    holder.onlineClassroomView.setText("直播中");
                    holder.liveLayout.setVisibility(View.VISIBLE);
                    holder.liveAnimationView.setVisibility(View.VISIBLE);
                    holder.liveAnimationView.setAnimation("live_broadcast.json");
                    holder.liveAnimationView.loop(true);
                    holder.liveAnimationView.playAnimation();
                } else {
                    holder.liveLayout.setVisibility(View.GONE);
                    holder.liveAnimationView.setVisibility(View.GONE);
                }


            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every day row can be selected, including locked ones; lock handling is left to whoever
        // handles the click.
        return true;
    }

    /**
     * 判断该周的列表是否展开
     */
    public boolean isWeekExpanded(int position) {
        // Reports the stored mExpend flag, not the list view's own state. It returns false when
        // there is no data or the position is past the end of the week list.
        if (courseData == null || courseData.getWeekCourseList() == null || courseData.getWeekCourseList().size() <= position) {
            return false;
        }
        return courseData.getWeekCourseList().get(position).mExpend;
    }

    /**
     * Views of one day row, cached in the row's tag by getChildView.
     */
    private class ChildViewHolder {

        private TextView timeView;
        private TextView classNameNewView;
        private TextView exclusiveView;
        private RatingBar ratingBar;
        private TextView classNameView;
        private RelativeLayout imageLayout;
        private SimpleDraweeView avatarView;

        private ImageView specialView;

        private FrameLayout lockLayout;
        private ImageView lockView;

        private LottieAnimationView liveAnimationView;
        private LinearLayout liveLayout;
        private TextView onlineClassroomView;

    }

    /**
     * Views of one week header row, cached in the row's tag by getGroupView.
     */
    private class GroupViewHolder {
        private TextView titleView;
        private ImageView arrowView;
    }
}
