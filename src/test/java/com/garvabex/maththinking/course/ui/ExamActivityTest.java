/*
 * Drives the exam flow end to end: the exam start screen hands off to the Cocos screen with the
 * exam's parameters, and a message over MessengerFacade ends the scene. Each of the end screen's
 * three buttons is then checked on its own new instance built from the same intent. A second test
 * checks that an end code of 0 goes back to the existing unit screen through launch flags. The
 * exam helper holds the chapter, unit and course ids that both tests expect.
 */
package com.garvabex.maththinking.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.library.ipc.MessengerFacade;
import com.garvabex.maththinking.web.LearningReportWebActivity;
import com.garvabex.standin.StandIn;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CocosManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class ExamActivityTest extends CourseTest {
    @Test
    public void examOpensCocosAndItsEndOffersBackRetakeAndNext() {
        ExamStartActivity start = examStart();
        assertTrue(texts(start).contains("课后小测"));
        exam(started(AppActivity.class));
        // The start screen closes once Cocos is launched, so going back does not land on it again.
        assertTrue(start.isFinishing());
        // The exam scene ends: the Cocos side reports the chapter done and tells the course screen over the app's message hub.
        StandIn.learned(USER, 9003);
        MessengerFacade.send("0:1");
        Intent endIntent = started(ExamEndActivity.class);
        // Every end-screen button finishes the screen, so each later tap needs a newly built
        // instance from the same end intent.
        ExamEndActivity end = Robolectric.buildActivity(ExamEndActivity.class, endIntent).setup().get();
        tap(shown(end.getWindow().getDecorView(), "再学一次"));
        exam(started(AppActivity.class));
        assertTrue(end.isFinishing());
        end = Robolectric.buildActivity(ExamEndActivity.class, endIntent).setup().get();
        tap(end.findViewById(R.id.ret_btn));
        assertTrue(end.isFinishing());
        // The return button only closes the screen, so no new activity start may be left in the
        // queue.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        end = Robolectric.buildActivity(ExamEndActivity.class, endIntent).setup().get();
        tap(shown(end.getWindow().getDecorView(), "下一环节"));
        assertTrue(end.isFinishing());
        // The next step opens the learning report for unit 5001, the same unit that the exam
        // parameters carry.
        assertTrue(started(LearningReportWebActivity.class).getStringExtra("web_page_url").contains("unitId=5001"));
    }

    /** A scene that ends with 0 brings back the unit screen that started it (with its unit) rather than a new, empty one. */
    @Test
    public void aSceneEndingWithZeroReturnsToTheUnitScreen() {
        examStart();
        exam(started(AppActivity.class));
        MessengerFacade.send("0:0");
        // CLEAR_TOP drops screens above the existing unit screen, and SINGLE_TOP reuses that
        // instance instead of creating another.
        int back = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // Masking with the pair ignores any other flags set on the intent, so only these two are
        // required.
        assertEquals(back, started(CourseDetailActivity.class).getFlags() & back);
    }

    /** The exam's parameters handed to the Cocos screen. */
    private static void exam(Intent cocos) {
        // The CocosManager parcel is read back under the cocos_param key that the launching screen
        // used.
        CocosManager p = cocos.getParcelableExtra("cocos_param");
        assertEquals("EXAM", p.getCourseType());
        assertEquals(9003, p.getChapterId());
        assertEquals(5001, p.getUnitId());
        assertEquals(3001, p.getClassCourseId());
    }
}
