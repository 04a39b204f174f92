/*
 * Routes learning-data reports to the presenters that send them, whether they come over IPC, from
 * app code, or from local storage when the network comes back. A lazily built singleton registers
 * one MessengerFacade listener while it is constructed. That listener hands "onlineClass" payloads
 * to reportOnlineClass and "uploadImage" payloads to uploadImage. The presenters are created on
 * first use and shared by all callers, and nothing is sent unless the user session is logged in.
 * registerNetworkReceiver must be called separately for stored reports to be sent as a batch on
 * reconnect.
 */
package com.garvabex.maththinking.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.course.bean.LearningCenterBean;
import com.garvabex.maththinking.greendao.DBManager;
import com.garvabex.maththinking.library.ipc.MessengerFacade;
import com.garvabex.maththinking.library.ipc.ReceiveCallback;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.reporter.bean.DataReportImageBean;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import org.cocos2dx.javascript.impanel.messagelist.bean.ImOssGetToeknBean;
import com.garvabex.maththinking.reporter.callback.ReportCallbacks;
import com.garvabex.maththinking.reporter.presenter.DataReportPresenter;
import com.garvabex.maththinking.reporter.presenter.ImageReportPresenter;
import com.garvabex.maththinking.reporter.presenter.LearningCenterReportPresenter;
import com.garvabex.videoplayer.d.PrefsManager;

import java.util.HashMap;
import java.util.List;

/**
 * @Description 数据上报管理类
 */
public class DataReporterManager {


    /**
     * Shared by reportOnlineClass, reportBeanWithCallback and reportBatch, so a callback attached
     * by one caller stays attached until cancelReports.
     */
    private DataReportPresenter onlineReporter;
    /**
     * Used only when the cached storage token is missing or expired.
     */
    private ImageReportPresenter imageUploader;
    private NetworkChangeReceiver networkReceiver;
    private LearningCenterReportPresenter lessonReporter;
    /**
     * Kept so registerAidlListener can remove the previous listener before adding a new one.
     */
    private ReceiveCallback aidlListener;


    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile DataReporterManager instance;

    public static DataReporterManager getInstance() {
        if (instance == null) {
            synchronized (DataReporterManager.class) {
                if (instance == null) {
                    instance = new DataReporterManager();
                }
            }
        }
        return instance;
    }

    private DataReporterManager() {
        registerAidlListener();
    }


    /**
     * 注册aidl回调
     */
    private void registerAidlListener() {
        // Removing the stored listener first keeps at most one of this manager's listeners
        // registered with MessengerFacade.
        MessengerFacade.removeListener(aidlListener);

        aidlListener =
                new ReceiveCallback() {
                    // Synchronized on the callback object, so messages are handled one at a time.
                    // The payload must be a JSON object, "onlineClass" wins when both keys are
                    // present, and any parse failure is dropped silently by the empty catch.
                    @Override
                    public synchronized void receiveMessage(String json) {
                        LogUtils2.log("aidl_message", "DataReporterManager=" + json);
                        if (StringUtils.isEmpty(json)) {
                            return;
                        }
                        if (!StringUtils.isJsonObject(json)) {
                            return;
                        }
                        try {
                            String onlineMsg; // 在线上报
                            String imageMsg;  // 图片上报
                            onlineMsg = StringUtils.getMapValue(json, "onlineClass");
                            imageMsg = StringUtils.getMapValue(json, "uploadImage");
                            Gson gson = new Gson();
                            if (!StringUtils.isEmpty(onlineMsg)) {
                                DataReportReqBean reqBean = gson.fromJson(onlineMsg, DataReportReqBean.class);
                                if (reqBean != null) {
                                    // Goes through getInstance(), which returns this same
                                    // singleton once construction has finished.
                                    DataReporterManager.getInstance().reportOnlineClass(reqBean);
                                }
                            }
                            else if (!StringUtils.isEmpty(imageMsg)){
                                uploadImage(imageMsg);
                            }


                        } catch (Exception ex) {
                        }
                    }
                };

        MessengerFacade.addListener(aidlListener);
    }

    private void uploadImage(String json) {
        // Turns escaped slashes (\/) back into plain slashes before parsing.
        json = json.replace("\\/", "/");
        LogUtils2.log("Upload", "json = " + json);
        DataReportImageBean imageBean = new Gson().fromJson(json,DataReportImageBean.class);

        if(imageBean == null){
            return;
        }
        String ossInfo = PrefsManager.getInstance(HTMathThinkingApp.getContext()).getString("oss_info");
        ImOssGetToeknBean oSSGetToeknBean = new Gson().fromJson(ossInfo,ImOssGetToeknBean.class);
        // The offset is added to the device clock before it is compared with the token's
        // expiration.
        long differenceTime = PrefsManager.getInstance(HTMathThinkingApp.getContext()).getLong("difference_time");
        // Example: now 1,000,000, offset 5,000 and expiration 1,004,000 give 1,005,000 >
        // 1,004,000, so the token counts as expired and the presenter route is taken with true. A
        // valid token instead queues the image straight into ImageUploadQueue.
        if(oSSGetToeknBean == null || TextUtils.isEmpty(ossInfo)
                || (System.currentTimeMillis() + differenceTime > oSSGetToeknBean.getExpiration())){
            if(imageUploader == null){
                imageUploader = new ImageReportPresenter();
            }
            imageUploader.uploadImage(true,imageBean);
        }else{
            ImageUploadQueue.INSTANCE.uploadImage(imageBean);
        }



    }

    /**
     * Registers on the application context, so the receiver isn't tied to any Activity's lifetime.
     */
    public void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        HTMathThinkingApp.getContext().registerReceiver(networkReceiver, filter);
    }

    /**
     * Synchronized on the same monitor as reportLearningCenter, so the lazy presenter creation and
     * the send don't interleave between threads.
     */
    public synchronized void reportOnlineClass(DataReportReqBean reportBean) {

        if (onlineReporter == null) {
            onlineReporter = new DataReportPresenter();
        }
        // Null beans and logged-out sessions are dropped without notice.
        if (reportBean != null && UserSessionManager.getInstance().isLoggedIn()) {
            String othersString = reportBean.getOthersJson();
            // The extra fields travel as a JSON string; it is parsed into a String-to-String map
            // and set on the bean before sending, so {"page":"3"} becomes a map with key page.
            // Malformed JSON throws out of this method.
            if (!TextUtils.isEmpty(othersString)) {
                Gson gson = new Gson();
                HashMap<String, String> others = gson.fromJson(
                        othersString, new TypeToken<HashMap<String, String>>() {
                        }.getType());
                reportBean.setOthers(others);
            }
            onlineReporter.reportBean(reportBean);
        }

    }

    /**
     * Same lazy creation and login check as reportOnlineClass, but the bean is passed on
     * unchanged.
     */
    public synchronized void reportLearningCenter(LearningCenterBean bean) {
        if (lessonReporter == null) {
            lessonReporter = new LearningCenterReportPresenter();

        }
        System.out.println("startReportQL ==> " + bean);
        if (bean != null && UserSessionManager.getInstance().isLoggedIn()) {
            lessonReporter.reportCenter(bean);
        }
    }

    public void reportBeanWithCallback(DataReportReqBean reportReqBean, ReportCallbacks.ReportResultCallback callback) {
        if (onlineReporter == null) {
            onlineReporter = new DataReportPresenter();
        }
        // The callback is attached before the bean is checked, so even a dropped report leaves it
        // attached to the shared presenter for later reports.
        onlineReporter.attachView(callback);
        if (reportReqBean != null && UserSessionManager.getInstance().isLoggedIn()) {
            String othersString = reportReqBean.getOthersJson();
            if (!TextUtils.isEmpty(othersString)) {
                Gson gson = new Gson();
                HashMap<String, String> others = gson.fromJson(
                        othersString, new TypeToken<HashMap<String, String>>() {
                        }.getType());
                reportReqBean.setOthers(others);
            }
            onlineReporter.reportBean(reportReqBean);
        }
    }


    /**
     * Only the online and lesson presenters are cancelled; imageUploader and ImageUploadQueue
     * aren't touched.
     */
    public void cancelReports() {
        if(onlineReporter != null){
            onlineReporter.cancel();
            // The callback attached by reportBeanWithCallback goes too, or later reports reach it.
            onlineReporter.detachView();
        }
        if(lessonReporter != null){
            lessonReporter.cancel();
        }
    }


    /**
     * @param reportList 网络恢复时，批量上报
     */
    public void reportBatch(List<DataReportReqBean> reportList) {
        if (onlineReporter == null) {
            onlineReporter = new DataReportPresenter();
        }
        // A null or empty list, or a logged-out session, sends nothing.
        if (UserSessionManager.getInstance().isLoggedIn() && reportList != null && reportList.size() > 0) {

            // Each bean's others map is filled in place, so the caller's list is modified before
            // the single batch call.
            for (int i = 0; i < reportList.size(); i++) {
                String othersString = reportList.get(i).getOthersJson();
                if (!TextUtils.isEmpty(othersString)) {
                    Gson gson = new Gson();
                    HashMap<String, String> others = gson.fromJson(
                            othersString, new TypeToken<HashMap<String, String>>() {
                            }.getType());
                    reportList.get(i).setOthers(others);
                }
            }
            onlineReporter.reportList(reportList);
        }
    }

    /**
     * False when the connectivity service is unavailable or there is no active, connected network.
     */
    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }

    /**
     * Being an inner class lets it call reportBatch on the manager that registered it.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Connectivity broadcasts also fire when the network drops; only a connected state
            // triggers the flush.
            if (isNetworkConnected(context)) {
                // Loads the reports stored for the current user id; reportBatch repeats the login
                // check before sending.
                List<DataReportReqBean> reportList = DBManager.getInstance().queryDataReportReqBeanList(context,
                        UserSessionManager.getInstance().getUserId()
                );
                if (reportList != null && reportList.size() > 0
                        && UserSessionManager.getInstance().isLoggedIn()) {
                    reportBatch(reportList);
                }
            }
        }
    }


}
