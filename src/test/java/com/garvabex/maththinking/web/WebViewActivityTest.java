package com.garvabex.maththinking.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.course.ui.CourseDetailActivity;
import com.garvabex.maththinking.course.ui.CourseTest;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.main.ui.MainActivity;
import com.garvabex.standin.StandIn;
import java.lang.reflect.Method;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/** The app's web screens and the page's side of their bridge (Robolectric's WebView runs no page: the test plays it). */
public class WebViewActivityTest extends CourseTest {

    /** Me tab → parcel tracking: the page gets the user, sets the title, takes the back key, closes the screen and opens My Courses. */
    @Test
    public void pageGetsTheUserAndDrivesTheScreen() throws Exception {
        MainActivity main = meTab(USER);
        tap(main.findViewById(R.id.mine_self_post_check));
        WebViewActivity page = opened(WebViewActivity.class);
        WebView web = page.mWebView;
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://h5.edu-app.example/fe-meterial/expressInquiry"));
        TextView title = page.findViewById(R.id.action_bar_title);
        assertEquals("快递查询", title.getText().toString());
        JSONObject user = new JSONObject(loaded(web).getString(1));
        assertEquals(USER, user.getLong("userId"));
        assertEquals(UserSessionManager.getInstance().getToken(), user.getString("token"));
        assertEquals("13800000001", user.getString("phone"));
        // A page of another origin, reached from this one, gets no user and opens no screen.
        web.loadUrl("https://elsewhere.example/");
        web.getWebViewClient().onPageFinished(web, "https://elsewhere.example/");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(web).getLastEvaluatedJavascript().contains("initUserInfo"));
        page("send", web, "isBackControl", null, "");
        tap(page.findViewById(R.id.action_bar_back));
        page("reply", web, call(web).getString(2), "{\"action\":\"redirect\",\"data\":\"https://elsewhere.example/\"}");
        assertNull(shadowOf(page).getNextStartedActivity());

        page("send", web, "setTitle", "\"我的快递\"", "");
        assertEquals("我的快递", title.getText().toString());
        page("send", web, "isBackControl", null, "");
        tap(page.findViewById(R.id.action_bar_back));
        JSONArray back = call(web);
        assertEquals("clickBack", back.getString(0));
        page("reply", web, back.getString(2), "{\"action\":\"none\"}");
        assertFalse(page.isFinishing());
        page("send", web, "closeWebView", null, "");
        assertTrue(page.isFinishing());

        tap(main.findViewById(R.id.mine_self_post_check));
        WebViewActivity second = opened(WebViewActivity.class);
        loaded(second.mWebView);
        page("send", second.mWebView, "goToCourseLIst", null, "");
        assertTrue(second.isFinishing());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_fragment_viewpager)).getCurrentItem());
    }

    /** A back-controlled page's answers to the back key: "redirect" opens its page, "home" reloads the first, no action closes. */
    @Test
    public void backControlledPageAnswersTheBackKey() throws Exception {
        tap(meTab(USER).findViewById(R.id.mine_self_post_check));
        WebViewActivity page = opened(WebViewActivity.class);
        WebView web = page.mWebView;
        loaded(web);
        page("send", web, "isBackControl", null, "");
        String[] answers = {"{\"action\":\"redirect\",\"data\":\"https://h5.example/next\"}", "{\"action\":\"home\"}", "{}"};
        for (String answer : answers) {
            tap(page.findViewById(R.id.action_bar_back));
            page("reply", web, call(web).getString(2), answer);
        }
        assertEquals("https://h5.example/next", shadowOf(opened(WebViewActivity.class).mWebView).getLastLoadedUrl());
        assertTrue(shadowOf(web).wasClearHistoryCalled() && shadowOf(web).wasClearCacheCalled());
        assertTrue(page.isFinishing());
    }

    /** Me tab → gold shop and card castle: each page asks for its parameters and gets the user with its scene. */
    @Test
    public void shopAndCardPagesGetTheirParameters() throws Exception {
        MainActivity main = meTab(USER);
        int[] entries = {R.id.mine_self_gold_market, R.id.mine_self_card};
        String[] scenes = {"shop", "card"};
        for (int i = 0; i < 2; i++) {
            tap(main.findViewById(entries[i]));
            WebView web = opened(LandScapetWebActivity.class).mWebView;
            loaded(web);
            page("send", web, "pushParamsToJs", null, "");
            JSONArray args = call(web);
            assertEquals("getShopParamArgs", args.getString(0));
            JSONObject p = new JSONObject(args.getString(1));
            assertEquals(scenes[i], p.getString("scene"));
            assertEquals(USER, p.getLong("userId"));
            assertEquals(UserSessionManager.getInstance().getToken(), p.getString("token"));
        }
    }

    /** The unit's report shared to Moments through the WeChat stand-in adds the share gold; a share without a picture fails. */
    @Test
    public void sharedLearningReportAddsTheShareGold() throws Exception {
        int gold = StandIn.goldCount(USER);
        try {
            StandIn.learned(USER, 9001, 9002, 9003);
            CourseDetailActivity detail = unit(courseList(COURSE, false), "认识数字");
            download(detail, "下载基础包");
            chapter(detail, "学习报告");
            LearningReportWebActivity report = opened(LearningReportWebActivity.class);
            WebView web = report.mWebView;
            loaded(web);
            page("send", web, "shareLinkToWechatTimeLine", "{\"title\":\"学习报告\",\"desc\":\"认识数字\",\"linkURL\":\"https://h5.example/r/5001\"}", "");
            await("share gold", () -> "分享成功".equals(toast()));
            assertEquals(gold + 5, StandIn.goldCount(USER));
            page("send", web, "shareImageToWechatSession", "{\"base64Str\":\"\"}", "");
            assertEquals("分享失败", toast());
        } finally {
            if (StandIn.goldCount(USER) != gold) StandIn.addGold(USER, gold - StandIn.goldCount(USER), "分享学习报告", 0);
        }
    }

    /** The competition report page gets the user through initUserInfo once it has loaded. */
    @Test
    public void competitionReportGetsTheUser() throws Exception {
        StandIn.learned(USER, 9011, 9012, 9013);
        CourseDetailActivity detail = unit(courseList(COURSE, false), "比大小");
        View screen = detail.getWindow().getDecorView();
        await("download button", () -> shown(screen, "下载课程") != null || shown(screen, "下载基础包") != null);
        download(detail, shown(screen, "下载课程") != null ? "下载课程" : "下载基础包");
        chapter(detail, "赛事报告");
        WebView web = opened(CompetitionReportWebActivity.class).mWebView;
        loaded(web);
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js.startsWith("javascript:initUserInfo("));
        JSONObject user = new JSONObject(js.substring("javascript:initUserInfo(".length(), js.length() - 1));
        assertEquals(String.valueOf(USER), user.getString("userId"));
        assertEquals(UserSessionManager.getInstance().getToken(), user.getString("token"));
    }

    /** The page has loaded, as the WebView tells its client on a device: the app's latest call to the page. */
    private static JSONArray loaded(WebView web) throws JSONException {
        web.getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        return call(web);
    }

    /** The page calls the bridge object the app put in it ("send" a handler's call, "reply" to the app's call). */
    private static void page(String method, WebView web, String... args) throws ReflectiveOperationException {
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidJsBridge");
        Method m = bridge.getClass().getMethod(method, args.length == 3 ? new Class<?>[] {String.class, String.class, String.class}
                : new Class<?>[] {String.class, String.class});
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's latest handler call to the page: [handler, data, callback id]. */
    private static JSONArray call(WebView web) throws JSONException {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        return new JSONArray("[" + js.substring(js.indexOf('(') + 1, js.length() - 1) + "]");
    }
}
