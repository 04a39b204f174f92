/*
 * Binds each NewMineCourseBean into one course card of a RecyclerView. bindItemViewHolder fills
 * the title, time, tags and exclusive-lesson header, then calls bindTeacher and bindProgress for
 * the teacher row and the progress or lock area. The bean's pool flag, status and unit counts
 * decide which sections show. The one custom font is loaded once per adapter in the constructor
 * and is applied only to the percentage text. Every section this code touches gets its visibility
 * set in both branches, so a bind never depends on what an earlier bind left.
 */
package com.garvabex.maththinking.course.a;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.course.bean.MainCourseResBean;
import com.garvabex.maththinking.course.bean.NewMineCourseBean;
import com.garvabex.maththinking.network.base.BaseRecyclerAdapter;
import com.garvabex.maththinking.view.CircleProgressBarView;
import com.garvabex.maththinking.view.TagView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserCourseAdapter extends BaseRecyclerAdapter<NewMineCourseBean> {
    /**
     * Loaded from the app's assets when the adapter is built, so construction needs the
     * application instance available and the fonts/fz.ttf asset present.
     */
    private Typeface fontTypeface;

    public UserCourseAdapter() {
        fontTypeface = Typeface.createFromAsset(
                HTMathThinkingApp.getInstance().getAssets(), "fonts/fz.ttf");
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new UserCourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_user_course_list_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, NewMineCourseBean item) {
        if (holder instanceof UserCourseViewHolder) {
            // Keeps RecyclerView from putting this holder into its recycled pool, so this card's
            // views are not handed to another item.
            holder.setIsRecyclable(false);
            UserCourseViewHolder newHolder = (UserCourseViewHolder) holder;
            newHolder.titleView.setText(item.getmCourseName());

            // Pool items get a fixed waiting message instead of the bean's time text; the same
            // flag also changes the teacher row in bindTeacher.
            if (item.ismInUserPool()) {
                newHolder.timeView.setText("开课时间请等待导师安排~");
            } else {
                newHolder.timeView.setText(item.getmCourseTimeInfo());
            }

            List<String> tagList = item.getmTagList();
            // A null or empty list hides the tag view; otherwise every tag gets the same fixed
            // color, e.g. two tags become two TagItems passed with a single-space argument.
            if (tagList != null && tagList.size() > 0) {
                TagView.TagItem[] items = new TagView.TagItem[tagList.size()];
                for (int i = 0; i < tagList.size(); i++) {
                    items[i] = new TagView.TagItem(tagList.get(i), Color.parseColor("#FF8134"));
                }
                newHolder.tagView.setTags(items, " ");

                newHolder.tagView.setVisibility(View.VISIBLE);
            } else {
                newHolder.tagView.setVisibility(View.GONE);
            }

            // Only a positive count shows the header: with 3, the count 3 is filled into the
            // message, while 0 or a negative count hides it.
            if (item.getmUnAttendIndividualUnitCount() > 0) {
                newHolder.headLayout.setVisibility(View.VISIBLE);
                newHolder.exclusiveText.setText(String.format("收到%d节专属课", item.getmUnAttendIndividualUnitCount()));
            } else {
                newHolder.headLayout.setVisibility(View.GONE);
            }

            bindTeacher(item, newHolder);

            bindProgress(item, newHolder);
        }
    }

    /**
     * Status 1 shows the lock area and hides the progress area, whatever the pool flag is. Any
     * other status shows the progress area with a finished/unlocked label, a bar and a percentage.
     */
    private void bindProgress(NewMineCourseBean item, UserCourseViewHolder newHolder) {
        if (item.getmStatus() == 1) {
            if (item.ismInUserPool()) {
                newHolder.progressLayout.setVisibility(View.GONE);
                newHolder.lockLayout.setVisibility(View.VISIBLE);
            } else {
                newHolder.lockLayout.setVisibility(View.VISIBLE);
                newHolder.progressLayout.setVisibility(View.GONE);
            }
        } else {
            newHolder.lockLayout.setVisibility(View.GONE);
            newHolder.progressLayout.setVisibility(View.VISIBLE);

            newHolder.finishText.setText(
                    String.format("完成已解锁课程 %d/%d节", item.getmFinishUnitCount(), item.getmUnlockUnitCount()));

            // When nothing is unlocked (0 or a negative count), max 1 with progress 0 keeps the
            // bar and the percentage below at 0, instead of working from a max of 0.
            if (item.getmUnlockUnitCount() > 0) {
                newHolder.progressBar.setMax(item.getmUnlockUnitCount());
                newHolder.progressBar.setProgress(item.getmFinishUnitCount());
            } else {
                newHolder.progressBar.setMax(1);
                newHolder.progressBar.setProgress(0);
            }

            // Reads progress and max back from the bar and truncates. If the bar reports 2 of 3,
            // 2/3*100 is 66.67 and the cast gives 66, shown as 66%. Locale.CHINA keeps the digit
            // style the same whatever the device locale.
            String rateStr = String.format(Locale.CHINA, "%d",
                    (int)(newHolder.progressBar.getProgress() * 1.0f / newHolder.progressBar.getMax() * 100));
            rateStr = rateStr + "%";
            SpannableString ss = new SpannableString(rateStr);
            // smaller size for the trailing percent sign
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(8, true);
            // Covers only the final character, the percent sign just appended, e.g. indices 2 to 3
            // for "66%"; the true argument makes the size 8 dp.
            ss.setSpan(absoluteSizeSpan, rateStr.length() - 1,rateStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            newHolder.rateText.setTypeface(fontTypeface);
            newHolder.rateText.setText(ss);
        }
    }

    /**
     * Hides both teacher layouts first, then shows the lecturer layout only for pool items (with a
     * fixed name) or for items with exactly one teacher. A null list, or one with zero or several
     * teachers, leaves it hidden; tutorLayout stays hidden here.
     */
    private void bindTeacher(NewMineCourseBean item, UserCourseViewHolder newHolder) {
        ArrayList<MainCourseResBean.Teacher> teacherList = item.getmTecherList();
        newHolder.lecturerLayout.setVisibility(View.GONE);
        newHolder.tutorLayout.setVisibility(View.GONE);

        if (item.ismInUserPool()) {
            newHolder.teacherNameView.setText("启明课堂");
            newHolder.lecturerLayout.setVisibility(View.VISIBLE);
        } else {
            if (teacherList != null && teacherList.size() == 1) {
                newHolder.teacherNameView.setText(teacherList.get(0).getName());
                String headimg = teacherList.get(0).getHeadimg();
                // A null or empty image string skips the call, leaving whatever image the avatar
                // view already shows.
                if (!TextUtils.isEmpty(headimg)) {
                    newHolder.avatarView.setImageURI(Uri.parse(headimg));
                }
                newHolder.lecturerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Finds each view of the card by id once, at creation, so a bind only sets values on these
     * cached references.
     */
    class UserCourseViewHolder extends FixedViewHolder {
        TagView tagView;
        TextView titleView;
        TextView timeView;
        TextView teacherNameView;
        TextView tutorView;
        SimpleDraweeView avatarView;
        SimpleDraweeView tutorIconView;
        RelativeLayout lecturerLayout;
        RelativeLayout tutorLayout;
        LinearLayout progressLayout;
        TextView finishText;
        TextView rateText;
        CircleProgressBarView progressBar;
        View lockLayout;
        ConstraintLayout headLayout;
        TextView exclusiveText;

        public UserCourseViewHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.list_item_type);
            titleView = itemView.findViewById(R.id.list_item_title);
            timeView = itemView.findViewById(R.id.main_course_list_item_time);

            teacherNameView = itemView.findViewById(R.id.course_teacher_name);
            tutorView = itemView.findViewById(R.id.tutor_view);
            avatarView = itemView.findViewById(R.id.course_teacher_avatar);
            tutorIconView = itemView.findViewById(R.id.tutor_icon);
            lecturerLayout = itemView.findViewById(R.id.lecturer_layout);
            tutorLayout= itemView.findViewById(R.id.tutor_layout);

            progressLayout = itemView.findViewById(R.id.progress_layout);
            finishText = itemView.findViewById(R.id.tv_course_progress);
            rateText = itemView.findViewById(R.id.tv_course_rate);
            progressBar = itemView.findViewById(R.id.course_progress);
            lockLayout = itemView.findViewById(R.id.lock_layout);

            headLayout = itemView.findViewById(R.id.clUserCourseListItemHead);
            exclusiveText = itemView.findViewById(R.id.tvUserCourseExclusiveHead);
        }
    }
}
