/*
 * Checks the gold page opened from the Me tab: the balance, the history grouped by day in pages of
 * ten days, the next page loaded by a pull-up, and how load failures show. StandIn holds each
 * account's gold entries and can be set to fail the list endpoint. pullUp drives the
 * pull-to-refresh list with raw touch events, since a real pull-up is what triggers the next page.
 */
package com.garvabex.maththinking.myself.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.garvabex.maththinking.JobTest;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.main.ui.MainActivity;
import com.garvabex.standin.StandIn;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Shadows;

public class MyGoldCoinActivityTest extends JobTest {

    /** Me tab → my gold: the balance and the history by day, ten days a page, the next page on pull-up; the rules page. */
    @Test
    public void balanceAndDailyHistoryPageOnPullUp() {
        long id = StandIn.newUser("13900000060");
        // Amounts 1 to 11 on day offsets -1 to -11 give eleven distinct days and sum to 66.
        for (int day = 1; day <= 11; day++) StandIn.addGold(id, day, "完成第" + day + "课", -day);
        // A -5 exchange on day offset -1 brings the balance to 66 - 5 = 61 without adding a day.
        StandIn.addGold(id, -5, "金币商城兑换", -1);
        MainActivity main = meTab(id);
        TextView count = main.findViewById(R.id.gold_coin_num_view);
        await("balance", () -> count.getText().toString().equals("61"));
        tap(main.findViewById(R.id.my_gold_coin_layout));
        MyGoldCoinActivity gold = opened(MyGoldCoinActivity.class);
        assertEquals("61", ((TextView) gold.findViewById(R.id.gold_coin_num_textView)).getText().toString());

        PullToRefreshExpandableListView pull = gold.findViewById(R.id.gold_coin_expendlistview);
        ExpandableListView list = pull.getRefreshableView();
        // The first page holds ten of the eleven day groups.
        await("first page", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 10);
        // Day offset -1 has entries of +1 and -5, and -4 is expected among the texts along with
        // both entries' descriptions.
        assertTrue(texts(gold).containsAll(Arrays.asList("-4", "金币商城兑换", "完成第1课")));
        pullUp(pull, list);
        await("next page", () -> list.getExpandableListAdapter().getGroupCount() == 11);
        // After the eleventh day arrives there is nothing left to load, and pull-up is turned off.
        assertEquals(PullToRefreshBase.Mode.DISABLED, pull.getMode());

        tap(gold.findViewById(R.id.action_bar_right_textView));
        opened(GoldCoinDescriptionActivity.class);
    }

    /** A failed first load shows the error view, whose retry loads the page; a failed pull-up keeps the list without it. */
    @Test
    public void failedLoadOffersRetryAndFailedPullUpKeepsTheList() {
        long id = StandIn.newUser("13900000061");
        // Ten entries of 2 on ten different days make exactly one full page.
        for (int day = 1; day <= 10; day++) StandIn.addGold(id, 2, "完成第" + day + "课", -day);
        MainActivity main = meTab(id);
        String list = "math.learning-platform.example/learning/v1/uauth/goldLog/api/getGoldList";
        // The list endpoint fails until it is switched back; the finally block switches it back
        // even when an assertion fails.
        StandIn.outage(list, true);
        try {
            tap(main.findViewById(R.id.my_gold_coin_layout));
            MyGoldCoinActivity gold = opened(MyGoldCoinActivity.class);
            // findViewById returns null until the error view with its retry button is in the
            // layout.
            await("error view", () -> gold.findViewById(R.id.error_retry_btn) != null);
            StandIn.outage(list, false);
            tap(gold.findViewById(R.id.error_retry_btn));
            PullToRefreshExpandableListView pull = gold.findViewById(R.id.gold_coin_expendlistview);
            await("first page", () -> pull.getRefreshableView().getExpandableListAdapter().getGroupCount() == 10);
            assertNull(gold.findViewById(R.id.error_retry_btn));
            StandIn.outage(list, true);
            // StandIn logs requests as method, host and path separated by spaces, so the first
            // slash becomes a space.
            String get = "GET " + list.replaceFirst("/", " ");
            int asked = Collections.frequency(StandIn.requests(), get);
            pullUp(pull, pull.getRefreshableView());
            // Waits for a new list request and for the refresh to end.
            await("failed pull-up", () -> Collections.frequency(StandIn.requests(), get) > asked && !pull.isRefreshing());
            assertNull(gold.findViewById(R.id.error_retry_btn));
            // The failed pull-up shows no error view and keeps the ten loaded groups.
            assertEquals(10, pull.getRefreshableView().getExpandableListAdapter().getGroupCount());
        } finally {
            StandIn.outage(list, false);
        }
    }

    /** The user scrolls to the end of the list and drags it further up. */
    private static void pullUp(View pull, ExpandableListView list) {
        // Moves the list to its last item so the drag counts as a pull past the end; 100 ms of
        // main-looper time lets the selection settle.
        list.setSelection(list.getCount() - 1);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // One gesture from y 300 up to 0: a down event, fifteen moves at 280, 260 and so on to 0,
        // then an up event, all with one timestamp.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        for (int y = 280; y >= 0; y -= 20) pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 0, 0));
    }
}
