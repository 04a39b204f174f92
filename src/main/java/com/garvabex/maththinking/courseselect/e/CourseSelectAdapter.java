/*
 * Feeds a list view with one header row followed by course rows, each row type using its own
 * recycled layout and ViewHolder. setCourses prepends a blank bean marked as the header, and
 * getItemViewType reads each bean's own item type to choose the branch in getView. The header's
 * banner and title are handed to the HeaderActionListener to fill, and its two buttons report
 * clicks to that listener and to analytics. Course rows split the description over two lines using
 * the width estimate from fitTextLength and show zero, one or two teachers.
 */
package com.garvabex.maththinking.courseselect.e;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.banner.HtBanner;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.course.bean.BannerDataBean;
import com.garvabex.maththinking.course.bean.MainCourseResBean;
import com.garvabex.maththinking.courseselect.bean.MainCourseSelectResBean;
import com.garvabex.maththinking.reporter.bean.DataReportReqBeanFactory;
import com.garvabex.maththinking.util.DataReporterManager;
import com.garvabex.maththinking.util.DimensionUtil;
import com.garvabex.maththinking.util.LogUtils2;
import com.garvabex.maththinking.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CourseSelectAdapter extends BaseAdapter {

    /**
     * Loaded once when the class is initialised, so the application instance must already exist
     * the first time this adapter class is used.
     */
    private static final String[] courseTypeNames = HTMathThinkingApp.getInstance().getResources().getStringArray(R.array.main_course_type_array);
    /**
     * Compared with each bean's getItemType(); only the header bean gets this value set here, so
     * course beans must report 2 themselves to be drawn as course rows.
     */
    private final int headerViewType = 1;
    private final int courseViewType = 2;
    private final List<MainCourseSelectResBean> courseItems;
    private final LayoutInflater inflater;
    private HeaderActionListener headerListener;

    public CourseSelectAdapter(Context context) {
        courseItems = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list is ignored and the current rows stay. Otherwise the contents are
     * replaced by a header followed by the data, so three courses give four rows and data item i
     * sits at position i + 1.
     */
    public void setCourses(List<MainCourseSelectResBean> data) {
        if (data != null && data.size() > 0) {
            courseItems.clear();
            MainCourseSelectResBean headerView = new MainCourseSelectResBean();
            headerView.setItemType(headerViewType);
            courseItems.add(0, headerView);
            courseItems.addAll(data);
            notifyDataSetChanged();
            LogUtils2.log("LM", "banner数据--course 刷新了");
        }
    }

    @Override
    public int getCount() {
        return courseItems != null ? courseItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return courseItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case headerViewType:
                HeaderViewHolder headerViewHolder;
                if (convertView == null) {
                    headerViewHolder = new HeaderViewHolder();
                    // Inflated without a parent, so the layout's own root layout parameters are
                    // not applied.
                    convertView = inflater.inflate(R.layout.view_mainpage_head, null);
                    convertView.setTag(headerViewHolder);
                } else {
                    headerViewHolder = (HeaderViewHolder) convertView.getTag();
                }
                // Unlike course rows, the header looks its views up on every bind, not only on
                // inflate.
                headerViewHolder.bannerImage = (SimpleDraweeView) convertView.findViewById(R.id.sdv_banner_default);
                headerViewHolder.banner = (HtBanner<BannerDataBean, SimpleDraweeView>) convertView.findViewById(R.id.main_page_banner);
                headerViewHolder.howToClassLayout = (RelativeLayout) convertView.findViewById(R.id.rel_how_to_class);
                headerViewHolder.purchaseLayout = (RelativeLayout) convertView.findViewById(R.id.rel_purchase_consultation);
                headerViewHolder.titleView = (TextView) convertView.findViewById(R.id.tvCourseSelectListTitle);

                // The listener fills the banner and title each time the header is bound, including
                // after it scrolls back into view.
                if (headerListener != null) {
                    headerListener.bindBanner(headerViewHolder.banner, headerViewHolder.bannerImage);
                }
                if (headerListener != null) {
                    headerListener.bindListTitle(headerViewHolder.titleView);
                }

                // Click handlers are replaced on every bind. Each click calls the listener when
                // one is set, and the event report and Sensors Data click tracking run whether or
                // not a listener exists.
                headerViewHolder.howToClassLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (headerListener != null) {
                            headerListener.onHowToLearnClick();
                        }
                        DataReporterManager.getInstance().reportOnlineClass(DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_HOW_TO_LEARN_CLICK));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                headerViewHolder.purchaseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (headerListener != null) {
                            headerListener.onPurchaseClick();
                        }
                        DataReporterManager.getInstance().reportOnlineClass(DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_HOW_TO_PURCHASE_CLICK));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;

            case courseViewType:
                final CourseViewHolder courseViewHolder;
                if (convertView == null) {
                    courseViewHolder = new CourseViewHolder();
                    convertView = inflater.inflate(R.layout.layout_main_course_list_item, null);
                    // Child views are looked up only when the row is inflated; recycled rows reuse
                    // the holder stored in the tag.
                    courseViewHolder.typeView = (TextView) convertView.findViewById(R.id.list_item_type);
                    courseViewHolder.titleView = (TextView) convertView.findViewById(R.id.list_item_title);
                    courseViewHolder.describeOneView = (TextView) convertView.findViewById(R.id.list_item_describe_one);
                    courseViewHolder.describeTwoView = (TextView) convertView.findViewById(R.id.list_item_describe_two);
                    courseViewHolder.teacherNameOne = (TextView) convertView.findViewById(R.id.teacher_name);
                    courseViewHolder.teacherNameTwo = (TextView) convertView.findViewById(R.id.tutor_view);
                    courseViewHolder.teacherAvatarOne = (SimpleDraweeView) convertView.findViewById(R.id.teacher_icon);
                    courseViewHolder.teacherAvatarTwo = (SimpleDraweeView) convertView.findViewById(R.id.tutor_icon);
                    courseViewHolder.timeView = (TextView) convertView.findViewById(R.id.main_course_list_item_time);
                    courseViewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_course_select_price);
                    courseViewHolder.teachersLayout = (LinearLayout) convertView.findViewById(R.id.teachers_view);
                    courseViewHolder.lecturerLayout = (RelativeLayout) convertView.findViewById(R.id.lecturer_layout);
                    courseViewHolder.tutorLayout = (RelativeLayout) convertView.findViewById(R.id.tutor_layout);
                    convertView.setTag(courseViewHolder);
                } else {
                    courseViewHolder = (CourseViewHolder) convertView.getTag();
                }
                MainCourseSelectResBean courseBean = courseItems.get(position);
                if (courseBean != null) {
                    courseBean.getType();
                    String typeName = courseBean.getTagName();
                    courseViewHolder.typeView.setText(typeName);
                    // The course name is inserted into the main_course_title format string.
                    courseViewHolder.titleView.setText(String.format(HTMathThinkingApp.getContext().getString(R.string.main_course_title), courseBean.getName()));

                    String description = courseBean.getDescription();
                    if (!StringUtils.isEmpty(description)) {
                        // split the description so the first line fits beside the title
                        final int titleWidth = (int) courseViewHolder.titleView.getPaint().measureText(courseBean.getName());
                        final float displayWidth = DimensionUtil.dpToPx(HTMathThinkingApp.getContext(), 256);
                        // Example: with 300px available and a description of 40 characters
                        // measuring 600px, the ratio is 2, so the first 20 characters go to line
                        // one and the remaining 20 go to line two.
                        int length = (int) fitTextLength(description, courseViewHolder.describeOneView.getTextSize(), (int) displayWidth - titleWidth);
                        // Made visible first because a recycled row may come back with the second
                        // line hidden.
                        courseViewHolder.describeTwoView.setVisibility(View.VISIBLE);
                        // A length equal to the whole description means it fits on one line, so
                        // the second line is hidden.
                        if (length >= description.length()) {
                            courseViewHolder.describeOneView.setText(description);
                            courseViewHolder.describeTwoView.setVisibility(View.GONE);
                        } else {
                            courseViewHolder.describeOneView.setText(description.substring(0, length));
                            courseViewHolder.describeTwoView.setText(description.substring(length));
                        }
                    } else {
                        // Clears the first line so a recycled row does not keep an earlier
                        // course's description.
                        courseViewHolder.describeOneView.setText("");
                        courseViewHolder.describeTwoView.setVisibility(View.GONE);
                    }
                    // Visibility and colour are set on every bind so values from a recycled row do
                    // not carry over.
                    courseViewHolder.timeView.setVisibility(View.VISIBLE);
                    courseViewHolder.timeView.setTextColor(courseViewHolder.timeView.getContext().getResources().getColor(R.color.color_666666));
                    courseViewHolder.timeView.setText(courseBean.getBeginHourInfo());
                    courseViewHolder.priceView.setText(courseBean.getPriceStr());
                    List<MainCourseResBean.Teacher> teachers = courseBean.getTeachers();
                    if (null != teachers) {
                        // A recycled row may come back with these hidden.
                        courseViewHolder.teachersLayout.setVisibility(View.VISIBLE);
                        courseViewHolder.tutorLayout.setVisibility(View.VISIBLE);
                        // Zero teachers hides the whole teacher area. One teacher fills the first
                        // slot and hides the tutor slot. Two teachers fill both slots.
                        switch (teachers.size()) {
                            case 0:
                                courseViewHolder.teachersLayout.setVisibility(View.GONE);
                                break;
                            case 1:
                                courseViewHolder.teacherNameOne.setText(teachers.get(0).getName());
                                // The avatar is loaded from the headimg string parsed as a URI.
                                courseViewHolder.teacherAvatarOne.setImageURI(Uri.parse(teachers.get(0).getHeadimg()));
                                courseViewHolder.tutorLayout.setVisibility(View.GONE);
                                break;
                            case 2:
                                courseViewHolder.teacherNameOne.setText(teachers.get(0).getName());
                                courseViewHolder.teacherAvatarOne.setImageURI(Uri.parse(teachers.get(0).getHeadimg()));
                                courseViewHolder.teacherNameTwo.setText(teachers.get(1).getName());
                                courseViewHolder.teacherAvatarTwo.setImageURI(Uri.parse(teachers.get(1).getHeadimg()));
                                break;
                        }
                    } else {
                        // A null teacher list hides the teacher area just as an empty list does.
                        courseViewHolder.teachersLayout.setVisibility(View.GONE);
                    }
                }
                break;

            default:
                break;
        }


        // Returns the inflated or recycled view for the header and course types; for any other
        // type, convertView is returned as it was passed in.
        return convertView;
    }

    /**
     * Estimates how many characters of content fit in maxWidth, assuming every character has the
     * same width. A new Paint gets only the text size, so the typeface is not taken into account.
     * Text that fits returns its full length. A maxWidth of zero makes the ratio infinite and
     * returns 0. A negative maxWidth gives a negative ratio and returns the full length.
     */
    private float fitTextLength(String content, float textSize, float maxWidth) {
        if (StringUtils.isEmpty(content)) {
            return 0;
        }

        Paint paint = new Paint();
        paint.setTextSize(textSize);
        float needWidth = paint.measureText(content);
        float textLength = content.length();
        float ratio = needWidth / maxWidth;
        if (ratio > 1) {
            // The result is fractional, and the caller truncates it to an int.
            return (textLength / ratio);
        }
        return textLength;
    }

    /**
     * May be null; every use in getView checks for that.
     */
    public void setHeaderListener(HeaderActionListener listener) {
        this.headerListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end fall back to the header type rather than throwing.
        if (courseItems != null && position < courseItems.size()) {
            return courseItems.get(position).getItemType();
        }
        return headerViewType;
    }

    @Override
    public int getViewTypeCount() {
        // View types must lie from 0 up to this count minus one, so 3 is needed for type 2 to be
        // valid.
        return 3;
    }

    /**
     * Holds the header views; its fields are refilled on every bind of the header.
     */
    class HeaderViewHolder {
        HtBanner<BannerDataBean, SimpleDraweeView> banner;
        SimpleDraweeView bannerImage;
        RelativeLayout howToClassLayout;
        RelativeLayout purchaseLayout;
        TextView titleView;
    }

    /**
     * Holds the course row views, filled once when the row is inflated and reused when the row is
     * recycled.
     */
    class CourseViewHolder {
        TextView typeView;
        TextView titleView;
        TextView describeOneView;
        TextView describeTwoView;
        TextView timeView, priceView;
        LinearLayout teachersLayout;
        RelativeLayout lecturerLayout;
        RelativeLayout tutorLayout;
        TextView teacherNameOne;
        TextView teacherNameTwo;
        SimpleDraweeView teacherAvatarOne;
        SimpleDraweeView teacherAvatarTwo;
    }

    /**
     * Implemented by the host screen. The two bind methods run on every header bind, and the two
     * click methods run when the matching header button is tapped.
     */
    public interface HeaderActionListener {
        void bindBanner(HtBanner<BannerDataBean, SimpleDraweeView> banner, SimpleDraweeView bannerImage);

        void bindListTitle(TextView titleView);

        void onHowToLearnClick();

        void onPurchaseClick();
    }
}
