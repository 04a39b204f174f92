/*
 * Runs a live class room through its whole life: a unit with live turned on shows a jump view that
 * opens LiveNativeActivity. The room loads the whiteboard, joins, exchanges chat, answers popup
 * questions and leaves. Room state such as mute, questions and membership is set on StandIn, and
 * the room picks it up on its heartbeat. For that reason the tests advance the main looper fifteen
 * seconds before each wait. Both tests turn live off again in finally, and the second also
 * unmutes, so later tests see the unit as it was.
 */
package com.garvabex.maththinking.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.garvabex.maththinking.JobTest;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.course.ui.CourseDetailActivity;
import com.garvabex.maththinking.course.ui.CourseTest;
import com.garvabex.standin.StandIn;
import com.google.gson.JsonPrimitive;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

public class LiveNativeActivityTest extends CourseTest {
    /**
     * The room id serves both for the StandIn room state and for the IM conversation used by the
     * live class of unit 5002.
     */
    private static final String ROOM = "live-9011";

    /** The unit's live jump tapped: the live room opened with the intent the unit's screen built. */
    private static LiveNativeActivity liveRoom() {
        // Live is turned on before the unit screen loads, so the unit's data already marks it as
        // live.
        StandIn.setLive(5002, true);
        CourseDetailActivity unit = unit(courseList(COURSE, false), "比大小");
        await("live jump", () -> unit.findViewById(R.id.live_boradcast_jump_view).isShown());
        tap(unit.findViewById(R.id.live_boradcast_jump_view));
        // The room is built from the exact intent the tap queued, so its extras are the ones the
        // unit screen set.
        return Robolectric.buildActivity(LiveNativeActivity.class, started(LiveNativeActivity.class)).setup().get();
    }

    /** The content of the latest popup window. */
    private static View popup() {
        PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // With no popup yet, a new empty view is returned, so callers can compare identity and
        // search it without a null check.
        return p == null ? new View(RuntimeEnvironment.getApplication()) : p.getContentView();
    }

    /** The messages the room sent to the stand-in's message endpoint so far. */
    private static long sent() {
        // Any request ending in the message path counts, so both chat sends and heartbeats raise
        // the number.
        return StandIn.requests().stream().filter(r -> r.endsWith("live-service/v1/message/")).count();
    }

    /** Fifteen seconds of class: the next heartbeat reaches the stand-in. */
    private static void heartbeat() {
        long before = sent();
        // Advancing the looper clock runs the delayed posts that fall due in those fifteen
        // seconds, including the room's timer.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        await("heartbeat", () -> sent() > before);
    }

    @Test
    public void joinsTheClassChatsAnswersAndLeaves() {
        try {
            LiveNativeActivity live = liveRoom();
            await("IM token", () -> live.findViewById(R.id.rocket_loading).getVisibility() == View.GONE);
            // The whiteboard WebView must have loaded this exact page once the IM token arrived.
            assertEquals("https://whiteboard.example/mobile-whiteboard/", Shadows.shadowOf((WebView) live.findViewById(R.id.webViewWhite)).getLastLoadedUrl());
            assertFalse(live.findViewById(R.id.tvConnect).isShown() || live.findViewById(R.id.tvGetMessage).isShown()); // debug buttons
            heartbeat();
            // User 10001 appears among the room's members only after the room has reported
            // entering to StandIn.
            await("enter", () -> StandIn.room(ROOM).getAsJsonArray("members").contains(new JsonPrimitive("10001")));
            // The video view being wider than the whiteboard shows that the teacher's video took
            // the large layout.
            await("teacher's video large", () -> live.findViewById(R.id.mVideo).getLayoutParams().width > live.findViewById(R.id.webViewWhite).getLayoutParams().width);
            // Tapping the speak label opens the input bar; the text is then set directly on the
            // field.
            JobTest.tap(live.findViewById(R.id.tvSendMessage));
            ((EditText) live.findViewById(R.id.etInput)).setText("老师好");
            long before = sent();
            JobTest.tap(live.findViewById(R.id.tvInputSend));
            await("chat sent", () -> sent() > before);
            heartbeat();
            // The own chat line appears only after another heartbeat, prefixed with the sender's
            // display name.
            await("chat shown", () -> texts(live).contains("小明妈妈：老师好"));
            // A teacher message is pushed through the IM client with the live business tag in its
            // extra, using the content StandIn.teacherSays gives for the room.
            RongIMClient.getInstance().sendMessage(new Message(ROOM, new TextMessage(StandIn.teacherSays(ROOM, "同学们好"), "{\"business\":\"live\"}")));
            await("teacher's chat", () -> texts(live).stream().anyMatch(t -> t.endsWith("王老师：同学们好")));
            // The popup current before the question is kept, so the wait below can tell the
            // question popup apart from it.
            View asked = popup();
            StandIn.ask(ROOM, "judgement", "对", "错");
            heartbeat();
            await("question", () -> popup() != asked && shown(popup(), "对") != null);
            View question = popup();
            int answered = StandIn.room(ROOM).getAsJsonArray("answers").size();
            JobTest.tap(shown(question, "对"));
            JobTest.tap(question.findViewById(R.id.tvPopAnswerSubmit));
            await("answer", () -> StandIn.room(ROOM).getAsJsonArray("answers").size() > answered);
            // The answer at index answered, the first new one, must hold exactly the one chosen
            // option as a JSON array.
            assertEquals("[\"对\"]", StandIn.room(ROOM).getAsJsonArray("answers").get(answered).getAsJsonObject().get("answers").toString());
            JobTest.tap(live.findViewById(R.id.sdvBack));
            // Tapping cd_cancel_btn in the dialog that back opens is what finishes the room here.
            JobTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cd_cancel_btn));
            assertTrue(live.isFinishing());
            long left = sent();
            // Thirty seconds spans two heartbeat periods; an unchanged count shows the timer
            // stopped together with the room.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertEquals(left, sent());
        } finally {
            StandIn.setLive(5002, false);
        }
    }

    @Test
    public void aMutedRoomTakesNoChatBlankTextAndEmptyAnswersSendNothingAndBackAsksFirst() {
        try {
            LiveNativeActivity live = liveRoom();
            TextView speak = live.findViewById(R.id.tvSendMessage);
            StandIn.mute(ROOM, true);
            heartbeat();
            // The speak label's text is the sign that the room saw the mute; contentEquals
            // compares it with the CharSequence.
            await("muted", () -> "暂时不能发言".contentEquals(speak.getText()));
            JobTest.tap(speak);
            // While muted, the tap must leave the input bar hidden.
            assertEquals(View.GONE, live.findViewById(R.id.clKeyBoardInput).getVisibility());
            StandIn.mute(ROOM, false);
            heartbeat();
            await("unmuted", () -> "点击发言".contentEquals(speak.getText()));
            // The chat and answer counts taken here are compared at the end, to show that the
            // blank text and the empty submit sent nothing.
            int chats = StandIn.room(ROOM).getAsJsonArray("chats").size();
            JobTest.tap(speak);
            ((EditText) live.findViewById(R.id.etInput)).setText("   ");
            JobTest.tap(live.findViewById(R.id.tvInputSend));
            StandIn.ask(ROOM, "choice", "3", "4", "5");
            heartbeat();
            await("question", () -> shown(popup(), "选择题") != null);
            View question = popup();
            int answered = StandIn.room(ROOM).getAsJsonArray("answers").size();
            JobTest.tap(question.findViewById(R.id.tvPopAnswerSubmit));
            // Submitting with no option chosen shows a toast and keeps the question popup open.
            assertEquals("请选择答案", toast());
            assertTrue(question.isShown());
            JobTest.tap(question.findViewById(R.id.tvPopAnswerCancel));
            StandIn.ask(ROOM, "judgement", "对", "错");
            heartbeat();
            // Waiting for the next question gives the blank chat and the empty answer time to
            // reach StandIn if they had been sent.
            await("next question", () -> popup() != question && shown(popup(), "判断题") != null);
            assertEquals(chats, StandIn.room(ROOM).getAsJsonArray("chats").size());
            assertEquals(answered, StandIn.room(ROOM).getAsJsonArray("answers").size());
            // The hardware back key also asks before leaving; the positive button keeps the room
            // open.
            live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            JobTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cd_positive_btn));
            assertFalse(live.isFinishing());
            // A further heartbeat confirms that the room still runs after the dialog closed.
            heartbeat();
        } finally {
            StandIn.mute(ROOM, false);
            StandIn.setLive(5002, false);
        }
    }
}
