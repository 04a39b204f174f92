/*
 * Shows one of five fixed agreement or information pages in the shared WebViewActivity.
 * showAgreement maps an index from 1 to 5 to a page address and a title string, passes them as the
 * web_page_url and web_page_title extras, and starts the activity. initView installs a customer
 * setting that keeps link navigation inside this WebView, cancels loading on certificate errors,
 * and makes back finish the activity.
 */
package com.garvabex.maththinking.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.web.WebViewActivity;

public class UserTermsActivity extends WebViewActivity {

    @Override
    protected void initView() {
        // Set before super.initView(), which installs the WebViewClient it finds here.
        setCustomerSetting(new ICustomerSetting() {
            @Override
            public WebViewClient buildWebViewClient() {
                return new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);//使用当前WebView加载新的url
                        return true;
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
                        handler.cancel();//证书校验失败时取消加载
                    }
                };
            }

            @Override
            public boolean optionSelfBack() {
                finish();
                return true;
            }
        });
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Any index outside 1 to 5 still starts the activity, but with neither extra set.
     */
    public static void showAgreement(Activity activity, int index){
        Intent intent = new Intent(activity, UserTermsActivity.class);
        switch (index){
            case 1:
                intent.putExtra("web_page_url", "https://agreement.vendortwo.example/protocol/userMathApp.html");
                // The titles come from string resources, so they follow the device language while
                // the page addresses stay fixed.
                intent.putExtra("web_page_title",activity.getString(R.string.user_service_agreement_webview_title));
                break;
            case 2:
                intent.putExtra("web_page_url", "https://agreement.vendortwo.example/protocol/privacyMathApp.html");
                intent.putExtra("web_page_title",activity.getString(R.string.user_privacy_agreement_webview_title));
                break;
            case 3:
                intent.putExtra("web_page_url", "https://agreement.vendortwo.example/protocol/childrenMathApp.html");
                intent.putExtra("web_page_title",activity.getString(R.string.user_child_agreement_webview_title));
                break;
            case 4:
                intent.putExtra("web_page_url", "https://math.vendortwo.example/h5/teacherInfo?injectUserId=1&platform=mathApp");
                intent.putExtra("web_page_title",activity.getString(R.string.user_teacher_agreement_webview_title));
                break;
            case 5:
                intent.putExtra("web_page_url", "https://agreement.vendortwo.example/protocol/qualification/index.html");
                intent.putExtra("web_page_title",activity.getString(R.string.user_quali_agreement_text));
                break;
            default:
                break;
        }
        activity.startActivity(intent);
    }
}
