/*
 * Checks the first course's unit screen. Its chapters must be listed, and the download button must
 * fetch the common and unit packs from cdn.example and unpack them under AppConfig.hetaoFilesDir.
 * A failed download must turn into a retry, and each chapter kind must open its own screen once
 * the packs are present and the chapters before it are learned. Server state is set through
 * StandIn's outage, learned and setLive switches, and every temporary switch is undone in a
 * finally block so later tests see the default data.
 */
package com.garvabex.maththinking.course.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ProgressBar;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.config.AppConfig;
import com.garvabex.maththinking.live.LiveNativeActivity;
import com.garvabex.maththinking.player.activity.PlayerActivity;
import com.garvabex.maththinking.util.TextFileUtils;
import com.garvabex.maththinking.web.CompetitionReportWebActivity;
import com.garvabex.maththinking.web.LearningReportWebActivity;
import com.garvabex.standin.StandIn;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.robolectric.Shadows;

public class CourseDetailActivityTest extends CourseTest {
    @Test
    public void showsTheChaptersAndDownloadsTheResourcePacks() {
        CourseDetailActivity detail = unit(courseList(COURSE, false), "认识数字");
        await("chapters", () -> texts(detail).containsAll(asList("动画课：数字王国", "互动练习", "课后小测", "学习报告")));
        // Requests made so far, so the slice below holds only what the download asked for.
        int asked = StandIn.requests().size();
        download(detail, "下载基础包");
        List<String> fetched = StandIn.requests().subList(asked, StandIn.requests().size());
        // Both packs are fetched: the common pack under its version and the unit pack under its
        // unit id.
        assertTrue(fetched.containsAll(asList("GET cdn.example math-cocos-spring/release/2.3.1.zip", "GET cdn.example units/5001.zip")));
        // A finished download leaves the bar at 100.
        assertEquals(100, ((ProgressBar) detail.findViewById(R.id.course_download_progress_bar)).getProgress());
        // The common pack's version file holds the same version as the zip that was fetched.
        assertEquals("2.3.1", TextFileUtils.readText(AppConfig.hetaoFilesDir + "common/version"));
        // The unit pack unpacks into stage/5001.
        assertTrue(new File(AppConfig.hetaoFilesDir + "stage/5001/unit.json").isFile());
    }

    @Test
    public void aFailedDownloadShowsRetryAndTheRetryFetchesThePacks() {
        CourseDetailActivity detail = unit(courseList(COURSE, false), "认识数字");
        // Every request to cdn.example fails until the finally block lifts the outage, even if an
        // await times out.
        StandIn.outage("cdn.example", true);
        try {
            await("download button", () -> shown(detail.getWindow().getDecorView(), "下载基础包") != null);
            tap(detail.findViewById(R.id.course_download_action_view));
            // The failed fetch turns the button text into the retry text.
            await("retry", () -> shown(detail.getWindow().getDecorView(), "下载失败，点击重试") != null);
        } finally {
            StandIn.outage("cdn.example", false);
        }
        // download() taps the same button view whatever its text; the text only says which state
        // to wait for.
        download(detail, "下载失败，点击重试");
        assertEquals("2.3.1", TextFileUtils.readText(AppConfig.hetaoFilesDir + "common/version"));
    }

    @Test
    public void chaptersWaitForThePacks() {
        CourseDetailActivity detail = unit(courseList(COURSE, false), "认识数字");
        await("download button", () -> shown(detail.getWindow().getDecorView(), "下载基础包") != null);
        // Tapping a chapter before any download starts nothing.
        chapter(detail, "动画课：数字王国");
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void eachChapterTypeOpensItsScreen() {
        CourseListActivity list = courseList(COURSE, false);
        CourseDetailActivity detail = unit(list, "认识数字");
        download(detail, "下载基础包");
        chapter(detail, "动画课：数字王国");
        // The animation chapter opens the player with the video URL and three check points.
        Intent video = started(PlayerActivity.class);
        assertEquals("https://cdn.example/video/sample.mp4", video.getStringExtra("play_url"));
        assertEquals(3, video.getParcelableArrayListExtra("check_points_time").size());
        // A chapter opens once the one before it is done.
        chapter(detail, "课后小测");
        // A chapter after an unfinished one only shows a toast.
        assertEquals("请先学习前面环节", toast());
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
        // Marks 9001 to 9003 learned for USER at StandIn. The screen already open does not see
        // this, so the unit is opened again below.
        StandIn.learned(USER, 9001, 9002, 9003);
        CourseDetailActivity again = unit(list, "认识数字");
        await("chapters", () -> shown(again.getWindow().getDecorView(), "课后小测") != null); // the packs stay: no download this time
        chapter(again, "课后小测");
        // The exam chapter opens the exam start screen under the chapter's title.
        assertEquals("课后小测", started(ExamStartActivity.class).getStringExtra("enter_exam_title"));
        chapter(again, "学习报告");
        // The report chapter's page URL names unit 5001.
        assertTrue(started(LearningReportWebActivity.class).getStringExtra("web_page_url").contains("unitId=5001"));
        StandIn.learned(USER, 9011, 9012, 9013);
        // Unit 5002 is live only inside this try block.
        StandIn.setLive(5002, true);
        try {
            CourseDetailActivity live = unit(list, "比大小");
            // With the first unit's packs in place, the second unit's button shows 下载课程 rather
            // than 下载基础包.
            download(live, "下载课程");
            chapter(live, "赛事报告");
            // The competition report page URL names unit 5002.
            assertTrue(started(CompetitionReportWebActivity.class).getStringExtra("web_page_url").contains("unitId=5002"));
            chapter(live, "直播课：比大小");
            assertEquals("https://cdn.example/video/sample.mp4", started(PlayerActivity.class).getStringExtra("play_url"));
            // After the live chapter has opened the player, the jump view must become shown on the
            // unit screen.
            await("live jump", () -> live.findViewById(R.id.live_boradcast_jump_view).isShown());
            tap(live.findViewById(R.id.live_boradcast_jump_view));
            // The jump enters the live room with room id live-9011.
            assertEquals("live-9011", started(LiveNativeActivity.class).getStringExtra("roomId"));
        } finally {
            StandIn.setLive(5002, false);
        }
    }
}
