/*
 * Process-wide singleton that sends report beans through a lazily created DataReportPresenter and
 * resends stored beans when connectivity returns. Construction registers a connectivity broadcast
 * receiver on the application context. On each broadcast that finds an active connection, the rows
 * stored for the current user id are read from the database and submitted as one list. Release
 * unregisters that receiver and cancels the presenter, and a second call would throw because the
 * receiver is no longer registered.
 */
package com.garvabex.maththinking.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.greendao.DBManager;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.reporter.presenter.DataReportPresenter;

import java.util.List;

import org.cocos2dx.javascript.CocosManager;

public class DataReporterManager {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DataReporterManager mInstance;

    /**
     * Created on first need by either startReport or the receiver, and then shared by both.
     */
    private DataReportPresenter mDataReportPresenter;
    private NetworkChangeReceiver mNetworkChangeReceiver ;

    public static DataReporterManager getInstance() {
        if (mInstance == null) {
            synchronized (CocosManager.class) {
                if (mInstance == null) {
                    mInstance = new DataReporterManager();
                }
            }
        }
        return mInstance;
    }

    private DataReporterManager() {
        registerNetReceiver();
    }


    /***
     * Summary: 注册网络广播
     */
    private void registerNetReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        HTMathThinkingApp.getAppContext().registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    public void Release(){
        HTMathThinkingApp.getAppContext().unregisterReceiver(mNetworkChangeReceiver);
        if (mDataReportPresenter != null) {
            mDataReportPresenter.cancel();
        }
    }

    /***
     * @Summary: 上报数据
     * @param dataReportReqBean
     */
    public void startReport(DataReportReqBean dataReportReqBean){

        if(mDataReportPresenter==null){
            mDataReportPresenter = new DataReportPresenter();
        }
        // A null bean still creates the presenter but sends nothing.
        if (dataReportReqBean!=null){
            mDataReportPresenter.reportBean(dataReportReqBean);
        }
    }

    /***
     * 检查是否有网络
     */
    private static boolean checkNet(Context mContext) {
        boolean ishas = false;
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                ishas = true;
            }
        }
        return ishas;
    }

    /***
     * 检测网络广播
     */

    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (checkNet(context)) {//有网络
                // Stored reports are looked up by the current session's user id, so only that
                // user's backlog is resent.
                List<DataReportReqBean> mCacheData = DBManager.getInstance().queryDataReportReqBeanList(context, UserSessionManager.getInstance().getUserId());      //查询数据库是否有未上传的数据
                if (mCacheData != null && mCacheData.size() > 0) { //若数据库有数据，则提交数据库中的数据
                    if (mDataReportPresenter == null) {
                        mDataReportPresenter = new DataReportPresenter();
                    }
                    mDataReportPresenter.reportList(mCacheData); //提交数据库中的数据
                }
            }
        }
    }
}
