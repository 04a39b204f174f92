/*
 * Hosts the account cancellation web page in a DWebView and reacts to messages the page posts
 * back. initView sets the title and back button, registers CancelationJsBridge with the page, then
 * loads a URL chosen by AppConfig.environment that carries the user id and session token. The
 * bridge either logs out and broadcasts EnabledFlag, or broadcasts PasswordState and closes the
 * screen.
 */
package com.garvabex.maththinking.myself.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.config.AppConfig;
import com.garvabex.maththinking.login.event.PasswordState;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.main.event.EnabledFlag;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import wendu.dsbridge.DWebView;

/**
 * ”我的“--》账号注销的页面
 */
public class CancelationUserActivity extends BaseAppCompatActivity {

    private DWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_account_cancelation;
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        findViewById(R.id.action_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((TextView) findViewById(R.id.action_bar_title)).setText(getResources().getString(R.string.abou_hetao_cancellation));
        webView = findViewById(R.id.webViewCancelation);
        // The bridge must be added before loadUrl so the first page load can already call
        // postMessage.
        webView.addJavascriptInterface(new CancelationJsBridge(), "garvabex");
        // 0: 测试环境
        if (AppConfig.environment == 0) {
            webView.loadUrl("https://h5.testing.mathapp.example/fe-login/logout/step_1?userId=" +
                    UserSessionManager.getInstance().getUserId() + "&token=" + UserSessionManager.getInstance().getToken() + "&HT_PLATFORM=mathApp");
        } else {
            webView.loadUrl("https://h5.mathapp.example/fe-login/logout/step_1?userId=" + UserSessionManager.getInstance().getUserId() +
                    "&token=" + UserSessionManager.getInstance().getToken() + "&HT_PLATFORM=mathApp");
        }
    }

    @Override
    protected void initData() {
    }

    public class CancelationJsBridge {
        @JavascriptInterface
        public void postMessage(String message) {
            // A switch on a null String throws NullPointerException, so null messages are dropped
            // here; any other text that matches no case is ignored as well.
            if (message != null) {
                switch (message) {
                    case "DELETED ACCOUNT":  ///注销成功
                        // The page stays open after logout; only EnabledFlag subscribers learn of
                        // it.
                        UserSessionManager.getInstance().logout();
                        EventBus.getDefault().post(new EnabledFlag());
                        break;
                    case "EXIT":  ///退出   页面退回到上一层
                        EventBus.getDefault().post(new PasswordState());
                        finish();
                        break;
                }
            }

        }
    }
}
