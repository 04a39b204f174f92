/*
 * Feeds a ListView with one row per day course, picking a plain layout or an online layout with a
 * banner image from each course's unit type. refresh swaps both lists and calls
 * notifyDataSetChanged, so the list asks getCount and getView again. getView keeps the child views
 * it looked up in a holder stored as the row's tag, so reused rows skip the lookups. The online
 * holder extends the common one, so the shared fields are filled by the same code. Every row shows
 * the same teacher list: a lecturer only, a lecturer and a tutor, or no teacher block, depending
 * on that list's size.
 */
package com.garvabex.maththinking.course.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.course.bean.CourseListResBean;
import com.garvabex.maththinking.course.bean.MainCourseResBean;
import com.garvabex.maththinking.util.StringUtils;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private List<CourseListResBean.DayCourse> mDayCourseList = null;
    private List<MainCourseResBean.Teacher> mTeacherList = null;

    /**
     * Read once when the class loads, so the application context must already exist by then. The
     * format takes two arguments: the week index written as a Chinese number, then the course
     * sequence.
     */
    private static final String WEEK_DAY_FORMAT = HTMathThinkingApp.getAppContext().getString(R.string.course_list_week_day_text);

    public enum ITEM_TYPE {
        NORMAL_TYPE, ONLINE_TYPE
    }

    /**
     * Both lists stay null here, so getCount returns 0 until refresh supplies data.
     */
    public CourseListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The inflater is set only when a context is given, and getView needs it to build every new
     * row.
     */
    public CourseListAdapter(Context context, List<CourseListResBean.DayCourse> dayCourseList, List<MainCourseResBean.Teacher> teachers) {
        if (context != null) {
            mInflater = LayoutInflater.from(context);
        }
        mDayCourseList = dayCourseList;
        mTeacherList = teachers;
    }

    public void refresh(List<CourseListResBean.DayCourse> dayCourseList, List<MainCourseResBean.Teacher> teachers) {
        mDayCourseList = dayCourseList;
        mTeacherList = teachers;
        notifyDataSetChanged();
    }

    /**
     * Must equal the number of distinct ordinals getItemViewType can return. ListView keeps a
     * separate recycling pool per type, which is why a reused row always has the layout of its own
     * type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list yields NORMAL_TYPE (0). Otherwise position must be below the list size,
        // because get throws for an index out of range.
        if(null != mDayCourseList){
            CourseListResBean.DayCourse item = mDayCourseList.get(position);
            // unit type 2 marks an online course
            if (item != null && item.getUnitType() == 2) {
                return CourseListAdapter.ITEM_TYPE.ONLINE_TYPE.ordinal();
            }
        }
        return CourseListAdapter.ITEM_TYPE.NORMAL_TYPE.ordinal();
    }

    @Override
    public int getCount() {
        if (mDayCourseList != null) {
            return mDayCourseList.size();
        }
        return 0;
    }

    @Override
    public CourseListResBean.DayCourse getItem(int position) {
        if (mDayCourseList != null) {
            return mDayCourseList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever refresh reorders or replaces the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseListViewCommonHolder courseListViewCommonHolder = null;
        if (convertView == null) {
            if (getItemViewType(position) == CourseListAdapter.ITEM_TYPE.NORMAL_TYPE.ordinal()) {
                courseListViewCommonHolder = new CourseListViewCommonHolder();
                // With a null parent, the layout parameters on the XML root are not applied to the
                // row.
                convertView = mInflater.inflate(R.layout.layout_course_list_item, null);

            } else {
                courseListViewCommonHolder = new CourseListOnLineViewHolder();
                convertView = mInflater.inflate(R.layout.layout_course_list_item_online, null);
                ((CourseListOnLineViewHolder) courseListViewCommonHolder).mBannerImageView = convertView.findViewById(R.id.banner_view);
            }
            courseListViewCommonHolder.mWeekDayweekSequenceView = convertView.findViewById(R.id.week_day_sequence_view);
            courseListViewCommonHolder.mRatingBarView = convertView.findViewById(R.id.rating_bar_view);
            courseListViewCommonHolder.mTitleView = convertView.findViewById(R.id.title_view);
            courseListViewCommonHolder.mDateInfoView = convertView.findViewById(R.id.date_info_view);
            courseListViewCommonHolder.mLecturerView = convertView.findViewById(R.id.lecturer_view);
            courseListViewCommonHolder.mTutorView = convertView.findViewById(R.id.tutor_view);
            courseListViewCommonHolder.mLecturerIcon = convertView.findViewById(R.id.lecture_icon);
            courseListViewCommonHolder.mTutorIcon = convertView.findViewById(R.id.tutor_icon);
            courseListViewCommonHolder.mTeachersView = convertView.findViewById(R.id.teachers_view);
            courseListViewCommonHolder.mLecturerLayout = convertView.findViewById(R.id.lecturer_layout);
            courseListViewCommonHolder.mTutorLayout = convertView.findViewById(R.id.tutor_layout);
            convertView.setTag(courseListViewCommonHolder);
        } else {
            // The cast holds because recycling is per view type: an online row only ever gets back
            // a view that carries a CourseListOnLineViewHolder.
            courseListViewCommonHolder = (CourseListViewCommonHolder) convertView.getTag();
        }

        CourseListResBean.DayCourse dayCourse = mDayCourseList.get(position);
        if (dayCourse != null) {
            // For week index 3 and sequence 2, the format receives the Chinese number for 3
            // followed by 2.
            courseListViewCommonHolder.mWeekDayweekSequenceView.setText(String.format(WEEK_DAY_FORMAT, StringUtils.toChineseNumber(dayCourse.getWeekIndex()), dayCourse.getSequence()));
            courseListViewCommonHolder.mRatingBarView.setRating(dayCourse.getRatingBarNum());
            courseListViewCommonHolder.mTitleView.setText(dayCourse.getName());
            courseListViewCommonHolder.mDateInfoView.setText(dayCourse.getDateInfo());

            // Checks both the holder's class and the current type before casting, so a common
            // holder is never treated as an online one.
            if (courseListViewCommonHolder instanceof CourseListOnLineViewHolder && getItemViewType(position) == CourseListAdapter.ITEM_TYPE.ONLINE_TYPE.ordinal()) {
                CourseListOnLineViewHolder courseListOnLineViewHolder = (CourseListOnLineViewHolder) courseListViewCommonHolder;
                String url = dayCourse.getAvatar();
                // A null or empty avatar leaves the banner unchanged, so a reused row keeps
                // whatever image it last showed.
                if (!StringUtils.isEmpty(url)) {
                    // avatar is a protocol-relative url
                    Uri uri = Uri.parse("https:" + url);
                    courseListOnLineViewHolder.mBannerImageView.setImageURI(uri);
                }
            }

            // The same teacher list is used for every row. A null list, or one with more than two
            // entries, matches no case and leaves the teacher views as the reused row last set
            // them.
            if (mTeacherList != null) {
                int size = mTeacherList.size();
                switch (size) {
                    case 0:
                        courseListViewCommonHolder.mTeachersView.setVisibility(View.GONE);
                        break;
                    case 1:
                        // The first teacher fills the lecturer slot, and the head image string is
                        // parsed straight into a URI for the icon.
                        courseListViewCommonHolder.mLecturerView.setText(mTeacherList.get(0).getName());
                        courseListViewCommonHolder.mLecturerIcon.setImageURI(Uri.parse(mTeacherList.get(0).getHeadimg()));
                        // Hides the tutor part because a reused row may have shown a tutor before.
                        courseListViewCommonHolder.mTutorLayout.setVisibility(View.GONE);
                        courseListViewCommonHolder.mTeachersView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        courseListViewCommonHolder.mLecturerView.setText(mTeacherList.get(0).getName());
                        courseListViewCommonHolder.mLecturerIcon.setImageURI(Uri.parse(mTeacherList.get(0).getHeadimg()));
                        courseListViewCommonHolder.mTutorView.setText(mTeacherList.get(1).getName());
                        courseListViewCommonHolder.mTutorIcon.setImageURI(Uri.parse(mTeacherList.get(1).getHeadimg()));
                        courseListViewCommonHolder.mTutorLayout.setVisibility(View.VISIBLE);
                        courseListViewCommonHolder.mTeachersView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row, so rebinding a row needs no further
     * findViewById calls.
     */
    class CourseListViewCommonHolder {
        TextView mWeekDayweekSequenceView, mTitleView, mDateInfoView, mLecturerView, mTutorView;
        SimpleDraweeView mLecturerIcon, mTutorIcon;
        LinearLayout mTeachersView;
        RatingBar mRatingBarView;
        RelativeLayout mLecturerLayout, mTutorLayout;
    }

    /**
     * Adds only the banner, which exists only in the online layout.
     */
    class CourseListOnLineViewHolder extends CourseListViewCommonHolder {
        SimpleDraweeView mBannerImageView;
    }
}
