/*
 * Drives MainActivity against StandIn: the three bottom tabs, the course catalogue, My Courses
 * with its status sub-tabs and paging, and the Me tab and its entries. It also covers the logout
 * that follows an expired session. The stored token refresh time decides whether opening home
 * refreshes the token, so most tests set it first. Started screens are read from the application's
 * shadow queue, which started() drains so that each check sees only the newest start.
 */
package com.garvabex.maththinking.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.garvabex.maththinking.JobTest;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.config.UrlConfig;
import com.garvabex.maththinking.course.ui.CourseListActivity;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.login.ui.LoginActivity;
import com.garvabex.maththinking.myself.ui.EditPersonDataActivity;
import com.garvabex.maththinking.myself.ui.MyGoldCoinActivity;
import com.garvabex.maththinking.myself.ui.MySelfSettingActivity;
import com.garvabex.maththinking.sobot.SobotMainActivity;
import com.garvabex.maththinking.web.LandScapetWebActivity;
import com.garvabex.maththinking.web.WebViewActivity;
import com.garvabex.standin.StandIn;
import com.garvabex.videoplayer.d.PrefsManager;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import io.rong.imlib.RongIMClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The home screen, its three tabs and the end of an expired session. */
public class HomeJobTest extends JobTest {

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    private static void tab(Activity a, int id, int index) {
        tap(((TabLayout) a.findViewById(id)).getTabAt(index).view);
    }

    /** When the stored token refresh happened: MainActivity refreshes at 28 days. */
    private static void refreshedDaysAgo(int days) {
        // Stores now minus days times 86400000 ms; 28 gives exactly the age at which a refresh
        // starts, and 0 gives a fresh time with no refresh.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_refresh_token", Context.MODE_PRIVATE).edit()
                .putLong("refresh_token_time", System.currentTimeMillis() - days * 86400000L).commit();
    }

    /** The screen the app started last (null if none); the older starts are dropped. */
    private static Intent started() {
        // The first read returns the newest start; the loop then empties the rest, so the next
        // call sees only starts made after this one.
        Intent last = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return last;
    }

    private static String startedBy(View v) {
        // Earlier starts are cleared first, so the class returned is the one this tap started, or
        // null if it started nothing.
        started();
        tap(v);
        Intent i = started();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static void touch(View v, int action, float x, float y) {
        // Builds a single-pointer event at (x, y) in the view's coordinates, and recycles it after
        // dispatch.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void homeSwitchesTabsAndStartsTheSessionServices() {
        refreshedDaysAgo(28);
        // oss_info is emptied so that a non-empty value later proves the OSS token was fetched.
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).putString("oss_info", "");
        boolean[] connected = new boolean[1];
        // The listener only ever sets the flag, so a CONNECTED status seen at any moment counts.
        RongIMClient.setConnectionStatusListener(s -> connected[0] |= s == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        signedIn(10001);
        // The token from before home opens; a different one later shows the refresh ran.
        String token = UserSessionManager.getInstance().getToken();
        MainActivity main = home();
        ViewPager pager = main.findViewById(R.id.main_fragment_viewpager);
        assertEquals(3, ((TabLayout) main.findViewById(R.id.main_bottom)).getTabCount());
        // The order 1, 2, 0 changes the page on every tap and ends on the first tab.
        for (int i : new int[] {1, 2, 0}) {
            tab(main, R.id.main_bottom, i);
            assertEquals(i, pager.getCurrentItem());
        }
        await("token refresh", () -> !token.equals(UserSessionManager.getInstance().getToken()));
        await("IM connection", () -> connected[0]);
        await("OSS token", () -> !PrefsManager.getInstance(main).getString("oss_info").isEmpty());
    }

    /** The first goods row opens its page; logged out it opens the login first. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void catalogueShowsBannersAndGoodsAndOpensThem() {
        refreshedDaysAgo(0); // no token refresh in flight to sign the user in again after the logout below
        signedIn(10001);
        MainActivity main = home();
        ListView list = ((PullToRefreshBase<ListView>) main.findViewById(R.id.main_course_select_listview)).getRefreshableView();
        // The tall h1200dp screen keeps all four rows laid out, so getChildAt(2) returns a view.
        await("banners and goods", () -> list.getCount() == 4 && main.findViewById(R.id.main_page_banner).getVisibility() == View.VISIBLE);
        View row = list.getChildAt(2);
        assertTrue(((TextView) row.findViewById(R.id.list_item_title)).getText().toString().contains("思维数学 L1 春季班"));
        assertTrue(((TextView) row.findViewById(R.id.main_course_list_item_time)).getText().toString().endsWith("日开课"));
        started();
        // performItemClick with position and id 2 calls the list's item listener just as a tap on
        // that row would.
        list.performItemClick(row, 2, 2);
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.order-site.example/goods/61", web.getStringExtra(WebViewActivity.WEB_URL_KEY));
        tap(main.findViewById(R.id.rel_how_to_class));
        assertEquals(UrlConfig.handbookUrl, started().getStringExtra(WebViewActivity.WEB_URL_KEY));
        assertEquals(SobotMainActivity.class.getName(), startedBy(main.findViewById(R.id.rel_purchase_consultation)));

        UserSessionManager.getInstance().logout();
        // A new home is built after logout, so its catalogue loads as a guest.
        ListView guest = ((PullToRefreshBase<ListView>) home().findViewById(R.id.main_course_select_listview)).getRefreshableView();
        await("goods", () -> guest.getCount() == 4);
        guest.performItemClick(guest.getChildAt(2), 2, 2);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    /** A screen rotation restores My Courses with its one course list, not a second one over it. */
    @Test
    public void myCoursesKeepOneListAfterARotation() {
        signedIn(10001);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        tab(c.get(), R.id.main_bottom, 1);
        c.recreate();
        // recreate rebuilds the activity with its saved fragments; idling the main looper lets
        // pending fragment work finish before the count.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = c.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineCourseFragment).findFirst().get();
        assertEquals(1, mine.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof com.garvabex.maththinking.course.ui.fragment.MainCourseFragment).count());
    }

    /** The sub-tabs ask for their status; a pull-up asks for the next page, which is empty. */
    @Test
    public void myCoursesListTheUsersCoursesByStatusAndOpenOne() {
        signedIn(10001);
        MainActivity main = home();
        tab(main, R.id.main_bottom, 1);
        Fragment mine = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineCourseFragment).findFirst().get();
        RecyclerView all = null;
        // Expected course counts for sub-tabs 0 to 3; an empty tab must also show the no-content
        // view.
        int[] counts = {1, 1, 0, 0};
        for (int i = 0; i < 4; i++) {
            tab(main, R.id.main_course_tablayout, i);
            // The pager's page fragments carry the tag android:switcher:<pager id>:<index>, which
            // finds the page for sub-tab i.
            View page = mine.getChildFragmentManager().getFragments().get(0).getChildFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.main_course_viewpager + ":" + i).getView();
            RecyclerView list = ((PullToRefreshBase<RecyclerView>) page.findViewById(R.id.course_pull_refresh)).getRefreshableView();
            int n = counts[i];
            await("sub-tab " + i, () -> list.getAdapter().getItemCount() == n && (n > 0 || page.findViewById(R.id.course_nocontent).getVisibility() == View.VISIBLE));
            if (i == 0) all = list;
        }
        tab(main, R.id.main_course_tablayout, 0);
        // The touches go to the list's parent, the pull-to-refresh wrapper, which decides on
        // pulls.
        View pull = (View) all.getParent();
        // Dragging from y 200 to y -1000 is a pull-up far past any threshold, which asks for page
        // 2.
        touch(pull, MotionEvent.ACTION_DOWN, 10, 200);
        touch(pull, MotionEvent.ACTION_MOVE, 10, 100);
        touch(pull, MotionEvent.ACTION_MOVE, 10, -1000);
        touch(pull, MotionEvent.ACTION_UP, 10, -1000);
        await("page 2", () -> "没有更多了~".equals(toast()));
        // The empty second page leaves the one course in place.
        assertEquals(1, all.getAdapter().getItemCount());
        View item = all.getChildAt(0);
        started();
        // A down and an up at the same point inside the first item form a tap that the
        // RecyclerView passes to that item.
        touch(all, MotionEvent.ACTION_DOWN, item.getLeft() + 5, item.getTop() + 5);
        touch(all, MotionEvent.ACTION_UP, item.getLeft() + 5, item.getTop() + 5);
        Intent course = started();
        assertEquals(CourseListActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(2001, course.getIntExtra("courseUnionId", 0));
    }

    @Test
    public void meTabShowsTheUserAndOpensEachEntry() {
        MainActivity main = meTab(10001);
        // The coin count is read from StandIn, so the screen is compared with the source value.
        String gold = String.valueOf(StandIn.goldCount(10001));
        await("profile", () -> "小明".equals(((TextView) main.findViewById(R.id.myself_nick_name)).getText().toString())
                && "当前账号：13800000001".equals(((TextView) main.findViewById(R.id.grade_view)).getText().toString())
                && gold.equals(((TextView) main.findViewById(R.id.gold_coin_num_view)).getText().toString()));
        // The avatar is checked through the string of its controller, which contains the image
        // URL.
        assertTrue(String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) main.findViewById(R.id.myself_avatar)).getController())
                .contains("https://img.example/avatar/child-10001.png"));
        int[] entries = {R.id.edit_person_data_btn, R.id.my_order_btn, R.id.user_feedback_btn, R.id.mine_self_post_check, R.id.setting_btn,
                R.id.my_gold_coin_layout, R.id.mine_self_gold_market, R.id.mine_self_card};
        Class<?>[] screens = {EditPersonDataActivity.class, WebViewActivity.class, SobotMainActivity.class, WebViewActivity.class,
                MySelfSettingActivity.class, MyGoldCoinActivity.class, LandScapetWebActivity.class, LandScapetWebActivity.class};
        // entries[i] must start screens[i]; because startedBy clears earlier starts, each pair is
        // checked on its own.
        for (int i = 0; i < entries.length; i++) assertEquals(screens[i].getName(), startedBy(main.findViewById(entries[i])));
    }

    @Test
    public void incompleteProfileOpensTheForcedEdit() {
        // A new user's profile is incomplete, so the Me tab must open the edit screen with
        // isForceEditKey set.
        meTab(StandIn.newUser("13900000030"));
        assertTrue(opened(EditPersonDataActivity.class).getIntent().getBooleanExtra("isForceEditKey", false));
    }

    /** A learning call answered 401 (TokenState) ends the session; so does the token refresh answered 9450 (learning out of service). */
    @Test
    public void expiredTokenLogsOutToLogin() {
        String[] learning = {"math.learning-platform.example/learning/v1/uauth", "app.example/learning/v1/uauth"};
        // In round 0 no refresh runs and the expired token fails a learning call; in round 28 the
        // refresh runs while both learning hosts are out of service.
        for (int days : new int[] {0, 28}) {
            refreshedDaysAgo(days);
            signedIn(10001);
            StandIn.expireTokens(10001);
            for (String o : learning) StandIn.outage(o, days > 0);
            try {
                home();
                opened(LoginActivity.class);
            } finally {
                // Outages are cleared in finally, so a failed round leaves no host down for later
                // tests.
                for (String o : learning) StandIn.outage(o, false);
            }
            // Both rounds must end with the session cleared, not only with the login screen
            // opened.
            assertFalse(UserSessionManager.getInstance().isLoggedIn());
        }
    }
}
