/*
 * Starts every course job the way a user does. It signs in as USER, opens the home screen, picks
 * the courses tab and taps the course, then a unit, then the download button or a chapter. Each
 * step waits for its view through shown(), which finds only views inside the window, and the 1600
 * dp tall screen keeps more rows there. tap sends real touch events through the window and, being
 * static with the same signature, replaces JobTest.tap for calls made from this class and its
 * subclasses. started returns an intent without opening its screen.
 */
package com.garvabex.maththinking.course.ui;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.garvabex.maththinking.JobTest;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.main.ui.MainActivity;
import com.garvabex.standin.StandIn;
import com.google.android.material.tabs.TabLayout;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The course jobs start where the program starts them: the "my courses" tab of the home screen. */
@Config(qualifiers = "h1600dp")
public abstract class CourseTest extends JobTest {
    /**
     * Every course test signs in as this user and records progress under it.
     */
    protected static final long USER = 10001;
    /**
     * The course row's exact text on the courses tab; shown() matches whole texts only.
     */
    protected static final String COURSE = "思维数学 L1 春季班";

    /** Home screen, "my courses" tab (its extension-course tab if asked), a tap on the course: the list it opens. */
    protected static CourseListActivity courseList(String course, boolean extension) {
        signedIn(USER);
        // Built without an intent, as the default launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_bottom)).getTabAt(1).select();
        // The extension tab is clicked directly, with no looper run, before the wait below.
        if (extension) main.findViewById(R.id.tv_extends_course).performClick();
        // An array so the waiting lambda can keep the row it found.
        View[] row = new View[1];
        await("course row " + course, () -> (row[0] = shown(main.getWindow().getDecorView(), course)) != null);
        tap(row[0]);
        return opened(CourseListActivity.class);
    }

    /** The course list's unit row tapped: the unit's screen. */
    protected static CourseDetailActivity unit(CourseListActivity list, String unit) {
        // The row is looked up twice: the wait only proves it is on screen, and the tap uses a
        // fresh lookup.
        await("unit row " + unit, () -> shown(list.getWindow().getDecorView(), unit) != null);
        tap(shown(list.getWindow().getDecorView(), unit));
        return opened(CourseDetailActivity.class);
    }

    /** The unit's download button tapped (its text says which pack) and the packs fetched: the chapters open. */
    protected static void download(CourseDetailActivity detail, String button) {
        await(button, () -> shown(detail.getWindow().getDecorView(), button) != null);
        // Taps the button by id, whichever text it shows.
        tap(detail.findViewById(R.id.course_download_action_view));
        // The download area turns GONE once the packs are in place.
        await("packs", () -> detail.findViewById(R.id.download_view).getVisibility() == View.GONE);
    }

    /** A chapter's action button tapped. */
    protected static void chapter(CourseDetailActivity detail, String name) {
        // Starts from the chapter's name view; the loop climbs to its LectureDetailItemView, whose
        // action button is the one tapped.
        View v = shown(detail.getWindow().getDecorView(), name);
        while (!(v instanceof com.garvabex.maththinking.view.LectureDetailItemView)) v = (View) v.getParent();
        tap(v.findViewById(R.id.course_lecturer_detail_result_action));
    }

    /** The first unit's exam chapter tapped once the chapters before it are finished: the exam's start screen. */
    protected static ExamStartActivity examStart() {
        // Only the two chapters before the exam are marked learned.
        StandIn.learned(USER, 9001, 9002);
        CourseDetailActivity detail = unit(courseList(COURSE, false), "认识数字");
        download(detail, "下载基础包");
        chapter(detail, "课后小测");
        return opened(ExamStartActivity.class);
    }

    /** Waits for the app to start an activity of that class: the intent it built. */
    protected static Intent started(Class<?> type) {
        // Same wait as JobTest.opened, but the intent is returned without building the activity,
        // so no screen lifecycle runs.
        Intent[] next = new Intent[1];
        await("start of " + type.getSimpleName(), () -> {
            Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    /** The visible view showing that text, or null. */
    protected static View shown(View v, String text) {
        // A view that is not VISIBLE or lies outside the window is pruned with its children, so
        // off-screen rows are not found.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return null;
        // contentEquals compares the whole text, so a view whose text only contains the string
        // does not match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth first, children in index order: the first match wins.
                View hit = shown(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The text of the last toast (the app's toasts carry their own text view). */
    protected static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** A finger's tap on the middle of the view, through the window's touch dispatch. */
    protected static void tap(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // Example: a view at (100, 200) sized 300 by 80 px is tapped at (250, 240).
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Dispatched from the root, so parents such as list views see the touch and can handle the
        // click themselves, which performClick would bypass.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The same down time t with an event time 50 ms later makes a short press rather than a
        // long one.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the looper by 500 ms so the click that View posts after ACTION_UP, and any
        // delayed press handling, run before the test goes on.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }
}
