/*
 * Checks the course list that the first course opens. The tests cover its weeks and unit rows, the
 * missed-lesson count and live marks, and locked units. They also cover the all-lessons and
 * missed-lessons screens, the tutor's WeChat card, recovery from a failed first load, and a load
 * whose answer arrives while the list is stopped. Server state changes only through StandIn
 * switches, each undone in a finally block so the next test sees the default data. rowTexts and
 * collect read one list row, where JobTest.texts reads the whole window.
 */
package com.garvabex.maththinking.course.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.garvabex.maththinking.R;
import com.garvabex.standin.StandIn;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

public class CourseListActivityTest extends CourseTest {
    @Test
    public void listsTheWeeksAndUnitsWithMissedLessonsAndLiveMarks() {
        // Unit 5002 is live for this test only.
        StandIn.setLive(5002, true);
        try {
            CourseListActivity list = courseList(COURSE, false);
            // Waits for a unit row rather than the header, so the list data has arrived before the
            // checks.
            await("units", () -> texts(list).contains("添加老师微信"));
            assertTrue(texts(list).containsAll(asList("第一周 数与计数", "认识数字", "比大小", "第二周 图形", "认识图形", "周测")));
            // unlocked, unfinished and not today: 认识数字, 比大小, 添加老师微信
            assertEquals("3", ((TextView) list.findViewById(R.id.tvCourseListHeadMissLessonRedNumber)).getText().toString());
            // The live mark is waited for on its own row, since it can arrive after the rows; the
            // other unit's row must not carry it.
            await("live mark", () -> rowTexts(list, "比大小").contains("直播中"));
            assertFalse(rowTexts(list, "认识数字").contains("直播中"));
        } finally {
            StandIn.setLive(5002, false);
        }
    }

    @Test
    public void aLockedUnitShowsTheLockTipAndOpensNothing() {
        CourseListActivity list = courseList(COURSE, false);
        await("units", () -> texts(list).contains("周测"));
        // 周测 is the locked unit: its tap shows the lock tip and starts no activity.
        tap(shown(list.getWindow().getDecorView(), "周测"));
        assertEquals(list.getString(R.string.course_lock_tip), toast());
        assertNull(Shadows.shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void allLessonsListEveryUnit() {
        CourseListActivity list = courseList(COURSE, false);
        await("header", () -> shown(list.getWindow().getDecorView(), "全部课程") != null);
        tap(shown(list.getWindow().getDecorView(), "全部课程"));
        // The header entry opens CourseExpendListActivity, which must list every unit of the
        // course.
        CourseExpendListActivity all = opened(CourseExpendListActivity.class);
        await("every unit", () -> texts(all).containsAll(asList("认识数字", "比大小", "认识图形", "周测", "添加老师微信")));
        // The start time comes from the list's own intent and must appear unchanged on the
        // all-lessons screen.
        String startTime = list.getIntent().getStringExtra("course_start_time");
        assertEquals(startTime, ((TextView) all.findViewById(R.id.course_study_starttime)).getText().toString());
    }

    @Test
    public void missedLessonsAreTheUnlockedUnfinishedOnesNotOfToday() {
        CourseListActivity list = courseList(COURSE, false);
        await("header", () -> shown(list.getWindow().getDecorView(), "待补课") != null);
        tap(shown(list.getWindow().getDecorView(), "待补课"));
        CourseListMissLessonActivity missed = opened(CourseListMissLessonActivity.class);
        // The three expected units are the ones the 553 comment counts; the two checked below must
        // be absent.
        await("missed units", () -> texts(missed).containsAll(asList("认识数字", "比大小", "添加老师微信")));
        assertFalse(texts(missed).contains("认识图形"));
        assertFalse(texts(missed).contains("周测"));
    }

    @Test
    public void theTutorsWeChatIdIsCopied() {
        CourseListActivity list = courseList(COURSE, false);
        // The card's visibility is waited for rather than assumed.
        await("header", () -> list.findViewById(R.id.relAddTeacherWeChat).getVisibility() == View.VISIBLE);
        tap(list.findViewById(R.id.relAddTeacherWeChat));
        CourseNotificationActivity tutor = opened(CourseNotificationActivity.class);
        assertTrue(texts(tutor).containsAll(asList("王老师", "微信号：teacher_wang")));
        // This is a direct performClick with no looper run after it, so the copy and the toast
        // happen within the click.
        tutor.findViewById(R.id.tv_copy_wx).performClick();
        ClipboardManager clip = (ClipboardManager) tutor.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the bare id, without the label shown on screen.
        assertEquals("teacher_wang", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
    }

    @Test
    public void aFailedFirstLoadIsRetriedFromTheErrorView() {
        // The outage targets the course-info request alone.
        String courseInfo = "math.learning-platform.example/learning/v1/uauth/userCourse/api/getCourseInfo";
        StandIn.outage(courseInfo, true);
        CourseListActivity list;
        try {
            list = courseList(COURSE, false);
            // The error view is in place once its retry button can be found.
            await("error view", () -> list.findViewById(R.id.error_retry_btn) != null);
        } finally {
            // The outage ends before the retry, so the retried request succeeds.
            StandIn.outage(courseInfo, false);
        }
        tap(list.findViewById(R.id.error_retry_btn));
        await("units", () -> texts(list).contains("认识数字"));
        // A retry must not add the list header a second time, so there is exactly one header view.
        assertEquals(1, ((PullToRefreshExpandableListView) list.findViewById(R.id.course_list_recycleview)).getRefreshableView().getHeaderViewsCount());
    }

    @Test
    public void aListLeftWhileLoadingLoadsWhenTheChildComesBack() throws InterruptedException {
        // A first list is opened only to take the intent the app builds for it.
        Intent intent = courseList(COURSE, false).getIntent();
        // A second list is resumed but not made visible, so its load is still in flight when it is
        // left.
        ActivityController<CourseListActivity> c = Robolectric.buildActivity(CourseListActivity.class, intent).create().start().resume();
        c.pause().stop(); // left before the list's answer is handled: onStop drops it
        // Real time for the answer to arrive on its network thread.
        Thread.sleep(500);
        // Runs the posted answer while the list is stopped, where it is dropped.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Coming back must trigger a new load that fills the rows.
        c.restart().resume().visible();
        await("units", () -> texts(c.get()).contains("认识数字"));
    }

    private static List<String> rowTexts(CourseListActivity list, String unit) {
        // Finds the unit's text, then climbs to the ancestor whose parent is the
        // ExpandableListView; that ancestor is the row.
        View row = shown(list.getWindow().getDecorView(), unit);
        while (!(row.getParent() instanceof android.widget.ExpandableListView)) row = (View) row.getParent();
        List<String> out = new java.util.ArrayList<>();
        collect(row, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Unlike JobTest.texts, invisible subtrees are skipped but empty texts are kept.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }
}
