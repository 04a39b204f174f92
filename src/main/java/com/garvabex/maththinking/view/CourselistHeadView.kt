/*
 * Builds a course-list header view and fills it from one course's data. The constructor inflates
 * the layout into this FrameLayout. bindCourseHead then looks up each child by id, fills the
 * texts, the first teacher's avatar and name, the progress line, the make-up badge and the colored
 * tags, and sets three click listeners that open other activities. setWeChat and setMissNumber
 * change the add-teacher row and the badge later, without a rebind. The clicks and setMissNumber
 * cast the view's context to Activity, so a non-Activity context throws ClassCastException there.
 */
package com.garvabex.maththinking.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.garvabex.hetaolive.util.TextViewUtil
import com.garvabex.maththinking.R
import com.garvabex.maththinking.course.bean.MainCourseResBean
import com.garvabex.maththinking.course.bean.NewMineCourseBean
import com.garvabex.maththinking.course.ui.CourseExpendListActivity
import com.garvabex.maththinking.course.ui.CourseListMissLessonActivity
import com.garvabex.maththinking.course.ui.CourseNotificationActivity
import com.garvabex.maththinking.util.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CourselistHeadView : FrameLayout {
    constructor(context: Context) : super(context) {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        // The layout is inflated with this as root and attached to it, so findViewById on this
        // view finds its children.
        LayoutInflater.from(context).inflate(R.layout.view_course_list_head, this)
    }

    /**
     * Each call replaces all three click listeners, so the latest bound values win; titie fills
     * two text views, while mCourseTitle only goes to the expanded-list screen.
     */
    fun bindCourseHead(
        courseUnionId: Int, mCourseTitle: String, teacherList: ArrayList<MainCourseResBean.Teacher>?,
        titie: String, classId: Long, mStudyStartTimeView: String, newMineCourseBean: NewMineCourseBean,
        canPatchLessonCount: Int, templateId: Long, supportType: Long
    ) {
        val tvCourseListHeadAllLesson = findViewById<TextView>(R.id.tvCourseListHeadAllLesson)
        // The lambda captures the parameters as they were at bind time, and the tracker call runs
        // before the activity starts.
        tvCourseListHeadAllLesson.setOnClickListener { v: View? ->
            SensorsTracker.trackCourseExpendListClick()
            CourseExpendListActivity.start(
                context as Activity,
                courseUnionId,
                mCourseTitle,
                teacherList,
                mStudyStartTimeView,
                classId,
                templateId,
                supportType,
                newMineCourseBean.getmSubjectId()
            )
            // Reports the click to the Sensors analytics SDK after the navigation call.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        val tvCourseListHeadMissLesson = findViewById<TextView>(R.id.tvCourseListHeadMissLesson)
        // This screen takes its ids and teacher list from newMineCourseBean rather than the bind
        // parameters, plus a fixed title string.
        tvCourseListHeadMissLesson.setOnClickListener { v: View? ->
            CourseListMissLessonActivity.start(
                context as Activity,
                newMineCourseBean.getmCourseUnionId(),
                "待补课",
                newMineCourseBean.getmCourseTimeInfo(),
                newMineCourseBean.getmTecherList(),
                newMineCourseBean.getmClassCourseId(),
                newMineCourseBean.getmClassId(),
                newMineCourseBean,
                templateId,
                newMineCourseBean.getmSubjectId()
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        val relAddTeacherWeChat = findViewById<RelativeLayout>(R.id.relAddTeacherWeChat)
        // teacherList is passed as given, so it may be null here.
        relAddTeacherWeChat.setOnClickListener { v: View? ->
            CourseNotificationActivity.start(
                context as Activity,
                teacherList
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        val tvCourseListHeadAddWeChatName =
            findViewById<TextView>(R.id.tvCourseListHeadAddWeChatName)
        tvCourseListHeadAddWeChatName.setText(titie)
        val tvCourseListHeadName = findViewById<TextView>(R.id.tvCourseListHeadName)
        tvCourseListHeadName.setText(titie)
        val tvCourseListHeadTime = findViewById<TextView>(R.id.tvCourseListHeadTime)
        tvCourseListHeadTime.setText(mStudyStartTimeView)
        //老师信息
        if (newMineCourseBean.getmTecherList() != null && newMineCourseBean.getmTecherList().size > 0) {
            val teacher = newMineCourseBean.getmTecherList().get(0)
            if (!TextUtils.isEmpty(teacher.headimg)) {
                val mHeadDraweeView = findViewById<SimpleDraweeView>(R.id.lecture_icon)
                val uri = Uri.parse(teacher.headimg)
                mHeadDraweeView.setImageURI(uri)
            }
            val lecturerView = findViewById<TextView>(R.id.lecturer_view)
            lecturerView.text = teacher.name
        }

        //进度
        try {
            // The finished count is passed as the part to color #19CE74; for 3 finished of 10
            // unlocked the text is "课程进度 3/10节" with "3" as that part.
            TextViewUtil.setTextHighLightWithColor(
                findViewById(R.id.tv_course_progress),
                newMineCourseBean.getmFinishUnitCount().toString(),
                "课程进度 " + newMineCourseBean.getmFinishUnitCount() + "/" + newMineCourseBean.getmUnlockUnitCount() + "节",
                "#19CE74"
            )
        } catch (e: Exception) {
            // Any exception while setting the progress is printed and swallowed, so the rest of
            // the bind still runs.
            e.printStackTrace()
        }

        //待补课
        val tvCourseListHeadMissLessonRedNumber =
            findViewById<TextView>(R.id.tvCourseListHeadMissLessonRedNumber)
        // The badge shows any nonzero count, negative values included, and is hidden at zero.
        if (canPatchLessonCount != 0) {
            tvCourseListHeadMissLessonRedNumber.text = canPatchLessonCount.toString()
            tvCourseListHeadMissLessonRedNumber.visibility = VISIBLE
        } else {
            tvCourseListHeadMissLessonRedNumber.visibility = GONE
        }

        //标签
        if (newMineCourseBean.getmTagList() != null && newMineCourseBean.getmTagList().size > 0) {
            // Each index is filled in the loop, so no null stays in the array; for ["体验课", "赠课",
            // "X"] the colors are #5CB3FF, #FF6868 and #FF8134 in that order.
            val TagItems = arrayOfNulls<TagView.TagItem>(newMineCourseBean.getmTagList().size)
            for (i in newMineCourseBean.getmTagList().indices) {
                if (newMineCourseBean.getmTagList().get(i) == "体验课") {
                    TagItems[i] = TagView.TagItem(
                        newMineCourseBean.getmTagList().get(i),
                        Color.parseColor("#5CB3FF")
                    )
                } else if (newMineCourseBean.getmTagList().get(i) == "赠课") {
                    TagItems[i] = TagView.TagItem(
                        newMineCourseBean.getmTagList().get(i),
                        Color.parseColor("#FF6868")
                    )
                } else {
                    TagItems[i] = TagView.TagItem(
                        newMineCourseBean.getmTagList().get(i),
                        Color.parseColor("#FF8134")
                    )
                }
            }
            val tvCourseListHeadTimeType = findViewById<TagView?>(R.id.tvCourseListHeadTimeType)
            // The tags are joined with a single space, and !! throws if the layout has no view
            // with this id.
            tvCourseListHeadTimeType!!.setTags(TagItems, " ")
            tvCourseListHeadTimeType.visibility = VISIBLE
        } else {
            val tvCourseListHeadTimeType = findViewById<TagView?>(R.id.tvCourseListHeadTimeType)
            // With a null or empty tag list, the tag view is hidden.
            tvCourseListHeadTimeType!!.visibility = GONE
        }
    }

    /**
     * This only changes visibility; the row's click listener comes from bindCourseHead.
     */
    fun setWeChat(weChat: Boolean) {
        if (weChat) {
            val relAddTeacherWeChat = findViewById<RelativeLayout>(R.id.relAddTeacherWeChat)
            relAddTeacherWeChat.visibility = VISIBLE
        } else {
            val relAddTeacherWeChat = findViewById<RelativeLayout>(R.id.relAddTeacherWeChat)
            relAddTeacherWeChat.visibility = GONE
        }
    }
    fun setMissNumber(patchLessonCount: Int) {
        (context as Activity).runOnUiThread(Runnable {
            if (patchLessonCount != 0) {
                val tvCourseListHeadMissLessonRedNumber =
                    this@CourselistHeadView.findViewById<TextView>(R.id.tvCourseListHeadMissLessonRedNumber)
                tvCourseListHeadMissLessonRedNumber.text = patchLessonCount.toString()
                tvCourseListHeadMissLessonRedNumber.visibility = VISIBLE
            } else {
                val tvCourseListHeadMissLessonRedNumber =
                    this@CourselistHeadView.findViewById<TextView>(R.id.tvCourseListHeadMissLessonRedNumber)
                tvCourseListHeadMissLessonRedNumber.visibility = GONE
            }
        })

    }
}
