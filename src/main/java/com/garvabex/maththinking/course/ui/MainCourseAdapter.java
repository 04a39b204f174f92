/*
 * Fills a ListView with one row per main course, showing its tag name, formatted title, course
 * time and up to two teachers taken from that course's own teacher list. Child views are looked up
 * once per inflated row and kept in a holder stored as the row's tag. A separate helper estimates
 * how many characters of a name fit into a given width, using the text size.
 */
package com.garvabex.maththinking.course.ui;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.course.bean.MainCourseResBean;
import com.garvabex.maththinking.util.StringUtils;

import java.util.List;

public class MainCourseAdapter extends BaseAdapter {

    private List<MainCourseResBean> mMainCourseResBeanList = null;
    private LayoutInflater mInflater = null;
    private RecyclerView mMainCourseRecyclerView = null;
    private static final int DESCRIPTION_REST_SPACE = 256;

    public MainCourseAdapter(Context context, List<MainCourseResBean> mainCourseResBeanList) {
        mMainCourseResBeanList = mainCourseResBeanList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (mMainCourseResBeanList != null) {
            return mMainCourseResBeanList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mMainCourseResBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MainCourseViewHolder holder;
        if (convertView == null) {
            holder = new MainCourseViewHolder();
            convertView = mInflater.inflate(R.layout.layout_main_course_list_item, null);

            holder.mItemTypeView = convertView.findViewById(R.id.list_item_type);
            holder.mTitleView = convertView.findViewById(R.id.list_item_title);
            holder.mLecturerView = convertView.findViewById(R.id.lecturer_view);
            holder.mTutorView = convertView.findViewById(R.id.tutor_view);
            holder.mLecturerIcon = convertView.findViewById(R.id.lecture_icon);
            holder.mTutorIcon = convertView.findViewById(R.id.tutor_icon);
            holder.mCourseTimeView = convertView.findViewById(R.id.main_course_list_item_time);
            holder.mTeachersView = convertView.findViewById(R.id.teachers_view);
            holder.mLecturerLayout = convertView.findViewById(R.id.lecturer_layout);
            holder.mTutorLayout = convertView.findViewById(R.id.tutor_layout);
            convertView.setTag(holder);
        } else {
            holder = (MainCourseViewHolder) convertView.getTag();
        }

        // The title format string receives the course name as its single argument.
        MainCourseResBean mainCourseResBean = mMainCourseResBeanList.get(position);
        if (mainCourseResBean != null) {
            mainCourseResBean.getType();
            holder.mItemTypeView.setText(mainCourseResBean.getTagName());
            holder.mTitleView.setText(String.format(HTMathThinkingApp.getAppContext().getString(R.string.main_course_title), mainCourseResBean.getName()));
            holder.mCourseTimeView.setText(mainCourseResBean.getCourseTime());

            // Unlike the day-course list, each course carries its own teachers. A null list, or
            // one with more than two entries, leaves the teacher views as the reused row last set
            // them.
            List<MainCourseResBean.Teacher> techerList = mainCourseResBean.getTecherList();
            if (techerList != null) {
                int size = techerList.size();
                switch (size) {
                    case 0:
                        holder.mTeachersView.setVisibility(View.GONE);
                        break;
                    case 1:
                        // Shows the block but hides the tutor part, which a reused two-teacher row
                        // may have left visible.
                        holder.mTeachersView.setVisibility(View.VISIBLE);
                        holder.mLecturerView.setText(techerList.get(0).getName());
                        holder.mLecturerIcon.setImageURI(Uri.parse(techerList.get(0).getHeadimg()));
                        holder.mTutorLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        // Makes both parts visible before filling them, because a reused row may
                        // have hidden either one.
                        holder.mTeachersView.setVisibility(View.VISIBLE);
                        holder.mTutorLayout.setVisibility(View.VISIBLE);
                        holder.mLecturerView.setText(techerList.get(0).getName());
                        holder.mLecturerIcon.setImageURI(Uri.parse(techerList.get(0).getHeadimg()));
                        holder.mTutorView.setText(techerList.get(1).getName());
                        holder.mTutorIcon.setImageURI(Uri.parse(techerList.get(1).getHeadimg()));
                        break;
                }
            }
        }
        return convertView;
    }

    class MainCourseViewHolder {
        TextView mItemTypeView, mTitleView, mLecturerView, mTutorView, mCourseTimeView;
        SimpleDraweeView mLecturerIcon, mTutorIcon;
        LinearLayout mTeachersView;
        RelativeLayout mLecturerLayout, mTutorLayout;
    }

    /**
     * Measures the name's width with a Paint at textSize and divides it by maxWidth. If the name
     * is wider than maxWidth, the character count is scaled down in proportion: a 10-character
     * name measuring 300 against a width of 200 gives a ratio of 1.5 and returns about 6.67. A
     * name that fits returns its full length, and an empty name returns 0.
     */
    private float getLineMaxNumber(String lecturerName, float textSize, float maxWidth) {
        if (StringUtils.isEmpty(lecturerName)) {
            return 0F;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        float length = paint.measureText(lecturerName) / maxWidth;
        float nameSize = lecturerName.length();
        if (length > 1) {
            nameSize = nameSize / length;
        }
        return nameSize;
    }
}
