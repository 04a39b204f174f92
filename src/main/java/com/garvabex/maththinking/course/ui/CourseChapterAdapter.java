/*
 * Binds a list of ChapterBean items into RecyclerView rows whose root view is a
 * LectureDetailItemView. For each row, onBindViewHolder picks an icon pair, an action-text pair
 * and a highlight icon by the chapter's item type string. It then pushes the locked, done and
 * visible state into the view and attaches the click listener. The three static tables are read by
 * fixed row indexes in every case, so reordering their rows changes the resources each type gets.
 * Chapters are copied into the adapter's own list at construction, and a missing items bean
 * triggers a single toast per adapter instance.
 */
package com.garvabex.maththinking.course.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.course.bean.ChapterBean;
import com.garvabex.maththinking.course.bean.CourseDetailResBean;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.view.LectureDetailItemView;

import java.util.ArrayList;
import java.util.List;

public class CourseChapterAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{

    /**
     * Receives the tapped row's position and its chapter; onBindViewHolder hands it to each row's
     * LectureDetailItemView together with the row position.
     */
    public interface OnChapterClickListener {
        void onChapterClick(int position, ChapterBean chapterBean);
    }

    // 每行为 {未解锁图标, 已解锁图标}
    private static final int iconPairs[][]={
        //动画互动课
        {R.mipmap.anim_inter_course_locked, R.mipmap.anim_inter_course_unlocked},
        //课堂测试
        {R.mipmap.classroom_test_locked, R.mipmap.classroom_test_unlocked},
        //课程报告
        {R.mipmap.learning_report_locked, R.mipmap.learning_report_unlocked},
        //预习
        {R.mipmap.before_learning_locked, R.mipmap.before_learning_unlocked},
        //课后测试
        {R.mipmap.after_learning_test_locked, R.mipmap.after_learning_test_unlocked},
        //评测课
        {R.mipmap.after_learning_evaluation_locked, R.mipmap.after_learning_evaluation_unlocked},
        //手写
        {R.mipmap.handwriting_locked, R.mipmap.handwriting_unlocked},
    };

    /**
     * Entry i is passed alongside row i of iconPairs in every case, so these two tables must stay
     * aligned by index.
     */
    private static final int lightIcons[] = {
            R.mipmap.anim_inter_course_light, R.mipmap.classroom_test_light, R.mipmap.learning_report_light,
            R.mipmap.before_learning_light, R.mipmap.after_learning_test_light,
            R.mipmap.after_learning_evaluation_light, R.mipmap.note_light
    };

    /**
     * Column 0 is the locked text and column 1 the unlocked text; row 0 serves most types, row 1
     * serves REPORT, COMPETITION_REPORT and NOTE.
     */
    private static final int actionTextPairs[][] = {
            {R.string.anim_inter_course_action_locked_text, R.string.anim_inter_course_action_unlocked_text},//动画互动课
            {R.string.learning_report_action_locked_text, R.string.learning_report_action_unlocked_text},//课程报告
    };

    /**
     * Filled only by the second constructor with the caller's elements, so later adds or removes
     * on the caller's list do not change getItemCount.
     */
    private List<ChapterBean> chapters = new ArrayList<>();
    private CourseDetailResBean courseDetail;
    private boolean showLocked = false;
    private OnChapterClickListener chapterClickListener;

    //控制缺资源提示，只提示1次
    private boolean shouldWarnConfig = true;

    /**
     * Leaves the list empty and the listener null, so the adapter shows zero rows.
     */
    public CourseChapterAdapter() {

    }

    /**
     * Courses, chapters and listener are stored only when chapters is non-null and non-empty; with
     * an empty list even a supplied listener and courseDetail stay null.
     */
    public CourseChapterAdapter(CourseDetailResBean courseDetail,
                                List<ChapterBean> chapters,
                                OnChapterClickListener chapterClickListener) {
        if (chapters != null && chapters.size() > 0) {
            this.courseDetail = courseDetail;
            this.chapters.clear();
            this.chapters.addAll(chapters);
            this.chapterClickListener = chapterClickListener;
        }
    }

    /**
     * Holds no cached views; binding casts itemView directly, so the root of layout_course_chapter
     * must be a LectureDetailItemView or the cast throws ClassCastException.
     */
    class ChapterViewHolder extends RecyclerView.ViewHolder {
        ChapterViewHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the application context from HTMathThinkingApp rather than the parent's
        // context; attachToRoot is false because RecyclerView attaches the row itself.
        return new ChapterViewHolder(LayoutInflater.from(HTMathThinkingApp.getContext())
                .inflate(R.layout.layout_course_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null chapter skips all binding, so a recycled row keeps whatever an earlier bind set
        // on it.
        ChapterBean chapter = chapters.get(position);
        if (chapter != null) {
            LectureDetailItemView viewItem = (LectureDetailItemView) holder.itemView;
            viewItem.setName(chapter.getName());
            viewItem.setTips(chapter.getLockedDesc());

            viewItem.setData(chapter);
            // The flag is cleared after the first toast and never reset, so later binds of
            // chapters without an items bean, even after notifyDataSetChanged, show nothing.
            if (chapter.getChapterItemsBean() == null && shouldWarnConfig){
                ToastUtils.show("课程配置出现了问题，请联系班主任修改哦~");
                shouldWarnConfig = false;
            }

            // 已开放且未完成
            boolean bVisibleStatus = chapter.isOpen() && chapter.getChapterItemsBean() != null
                    && !chapter.getChapterItemsBean().isChapterDoneX();

           // bVisibleStatus is true only for an open chapter whose items bean exists and is not
           // done; an open chapter with a null bean gives false. A null or empty item type takes
           // the else branch, which never calls setActionListener.
           if(!TextUtils.isEmpty(chapter.getItemType())){
               // Matching is exact and case-sensitive; any unknown type falls to default, which
               // uses the same resources as VIDEO.
               switch (chapter.getItemType()) {
                   case "VIDEO":
                   case "INTERACTIVE_MORTON":
                   case "INTERACTIVE":
                       // Argument order is unlocked icon, locked icon, locked text, unlocked text,
                       // highlight icon, so the icon pair is reversed relative to the text pair.
                       viewItem.setResourceIds(iconPairs[0][1], iconPairs[0][0],
                               actionTextPairs[0][0], actionTextPairs[0][1],
                               lightIcons[0]);
                       // locked is the inverse of isOpen, and done is read from the items bean or
                       // forced to false when it is null; an open, finished chapter gives
                       // updateState(false, true, false).
                       if (chapter.getChapterItemsBean() != null){
                           viewItem.updateState(!chapter.isOpen(),
                                   chapter.getChapterItemsBean().isChapterDoneX(),
                                   bVisibleStatus);
                       } else {
                           viewItem.updateState(!chapter.isOpen(), false, bVisibleStatus);
                       }

                       break;
                   //课堂测试
                   case "EXAM":
                       // Uses the classroom-test icons from row 1 with the generic action texts
                       // from row 0.
                       viewItem.setResourceIds(iconPairs[1][1], iconPairs[1][0],
                               actionTextPairs[0][0], actionTextPairs[0][1],
                               lightIcons[1]);
                       if (chapter.getChapterItemsBean() != null){
                           viewItem.updateState(!chapter.isOpen(),
                                   chapter.getChapterItemsBean().isChapterDoneX(),
                                   bVisibleStatus);
                       } else {
                           viewItem.updateState(!chapter.isOpen(), false, bVisibleStatus);
                       }

                       break;
                   //评测课
                   case "EVALUATION":
                       // Uses the evaluation icons from row 5 with the generic action texts.
                       viewItem.setResourceIds(iconPairs[5][1], iconPairs[5][0],
                               actionTextPairs[0][0], actionTextPairs[0][1],
                               lightIcons[5]);
                       if (chapter.getChapterItemsBean() != null){
                           viewItem.updateState(!chapter.isOpen(),
                                   chapter.getChapterItemsBean().isChapterDoneX(),
                                   bVisibleStatus);
                       } else {
                           viewItem.updateState(!chapter.isOpen(), false, bVisibleStatus);
                       }

                       break;
                   //课后作业
                   case "HOMEWORK":
                       // Uses the after-learning test icons from row 4.
                       viewItem.setResourceIds(iconPairs[4][1], iconPairs[4][0],
                               actionTextPairs[0][0], actionTextPairs[0][1],
                               lightIcons[4]);
                       if (chapter.getChapterItemsBean() != null){
                           viewItem.updateState(!chapter.isOpen(),
                                   chapter.getChapterItemsBean().isChapterDoneX(),
                                   bVisibleStatus);
                       } else {
                           viewItem.updateState(!chapter.isOpen(), false, bVisibleStatus);
                       }
                       break;
                   //课程报告
                   case "REPORT":
                   case "COMPETITION_REPORT":
                       // Report types are the only ones besides NOTE that take the report texts
                       // from actionTextPairs row 1.
                       viewItem.setResourceIds(iconPairs[2][1], iconPairs[2][0],
                               actionTextPairs[1][0] ,actionTextPairs[1][1],
                               lightIcons[2]);
                       if (chapter.getChapterItemsBean() != null){
                           viewItem.updateState(!chapter.isOpen(),
                                   chapter.getChapterItemsBean().isChapterDoneX(),
                                   bVisibleStatus);
                       } else {
                           viewItem.updateState(!chapter.isOpen(), false, bVisibleStatus);
                       }
                       break;
                   //课后笔记
                   case "NOTE":
                       // Uses the row 6 icons with note_light and the report-style action texts.
                       viewItem.setResourceIds(iconPairs[6][1], iconPairs[6][0],
                               actionTextPairs[1][0] ,actionTextPairs[1][1],
                               lightIcons[6]);
                       if (chapter.getChapterItemsBean() != null){
                           viewItem.updateState(!chapter.isOpen(),
                                   chapter.getChapterItemsBean().isChapterDoneX(),
                                   bVisibleStatus);
                       } else {
                           viewItem.updateState(!chapter.isOpen(), false, bVisibleStatus);
                       }
                       break;
                   //直播课
                   case "LIVE_STREAMING":
                   case "LIVE":
                       // Live types reuse the row 0 icons but pass one playback string as both the
                       // locked and the unlocked text.
                       viewItem.setResourceIds(iconPairs[0][1], iconPairs[0][0],
                               R.string.learning_live_action_playback_text,
                               R.string.learning_live_action_playback_text,
                               lightIcons[0]);
                       if (chapter.getChapterItemsBean() != null) {
                           viewItem.updateState(!chapter.isOpen(),
                                   chapter.getChapterItemsBean().isChapterDoneX(),
                                   bVisibleStatus);
                       } else {
                           viewItem.updateState(!chapter.isOpen(), false, bVisibleStatus);
                       }

                       // Indexes this chapter's own item list by the row's adapter position and
                       // skips the check unless the list has more than position entries; row 2
                       // with a two-element list does no check.
                       List<ChapterBean.ChapterItemsBean> chapterItems = chapter.getChapterItems();
                       if (chapterItems != null && chapterItems.size() > position){
                           // An empty or null playback URL greys the action text and swaps its
                           // background; a non-empty URL leaves both as setResourceIds and
                           // updateState left them.
                           if (TextUtils.isEmpty(chapterItems.get(position).getLivePlaybackUrl())){
                               //设置无回放的颜色
                               viewItem.getActionView().setTextColor(Color.GRAY);
                               viewItem.getActionView().setBackgroundResource(R.drawable.bg_lecture_result_item_action_unlocked);
                           }
                       }
                       break;
                   default:
                       viewItem.setResourceIds(iconPairs[0][1], iconPairs[0][0],
                               actionTextPairs[0][0], actionTextPairs[0][1],
                               lightIcons[0]);
                       if (chapter.getChapterItemsBean() != null){
                           viewItem.updateState(!chapter.isOpen(),
                                   chapter.getChapterItemsBean().isChapterDoneX(),
                                   bVisibleStatus);
                       } else {
                           viewItem.updateState(!chapter.isOpen(), false, bVisibleStatus);
                       }
                       break;
               }
               // Only rows with a non-empty item type get the listener attached in this bind.
               viewItem.setActionListener(chapterClickListener, position);
           }else {
               // Same resources and state logic as the default case.
               viewItem.setResourceIds(iconPairs[0][1], iconPairs[0][0],
                       actionTextPairs[0][0], actionTextPairs[0][1],
                       lightIcons[0]);
               if (chapter.getChapterItemsBean() != null){
                   viewItem.updateState(!chapter.isOpen(),
                           chapter.getChapterItemsBean().isChapterDoneX(),
                           bVisibleStatus);
               } else {
                   viewItem.updateState(!chapter.isOpen(), false, bVisibleStatus);
               }
           }
        }
    }

    @Override
    public int getItemCount() {
        // chapters is initialised at declaration and never reassigned, so this returns the list
        // size.
        return (chapters != null) ? chapters.size() : 0;
    }

    /**
     * Sets the flag and forces every visible row to rebind.
     */
    public void enableLock() {
        showLocked = true;
        notifyDataSetChanged();
    }

    /**
     * Clears the flag and forces every visible row to rebind.
     */
    public void disableLock() {
        showLocked = false;
        notifyDataSetChanged();
    }
}
