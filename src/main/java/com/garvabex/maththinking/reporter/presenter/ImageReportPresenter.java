/*
 * Fetches object-storage credentials through OssTokenService and hands them to the shared
 * ImageUploadQueue. fetchOssToken only refreshes the token. uploadImage first remembers the bean
 * and its compression flag, then fetches a token. The success callback stores the token, queues
 * the remembered bean once and notifies the view. Both entry points detach the previous request
 * before starting a new one.
 */
package com.garvabex.maththinking.reporter.presenter;

import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.CallbackObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.maththinking.reporter.callback.EventCallbacks;
import com.garvabex.maththinking.reporter.service.OssTokenService;
import com.garvabex.maththinking.reporter.bean.DataReportImageBean;
import org.cocos2dx.javascript.impanel.messagelist.bean.ImOssGetToeknBean;
import com.garvabex.maththinking.util.ImageUploadQueue;

/**
 * remark：图片资源上报请求处理类
 */

public class ImageReportPresenter extends ViewAttacher<EventCallbacks.EventResultCallback> {

    private CallbackObserver request;

    private OssTokenService model;

    /**
     * Bean waiting for a token: uploadImage sets it, and the success callback clears it once it is
     * queued.
     */
    private DataReportImageBean imageBean;

    /**
     * The caller's compression flag for imageBean; the upload queue sends the file as it is.
     */
    private boolean compressImage = false;

    /**
     * imageBean is left as is here, so a bean set by an earlier uploadImage whose fetch never
     * succeeded is queued when this fetch succeeds.
     */
    public synchronized void fetchOssToken(){

        cancel();

        request = new CallbackObserver<>(new OssTokenCallback());

        if (model == null)
            model = new OssTokenService();

        model.fetchOssToken(request);
    }

    public synchronized void uploadImage(boolean isCompress, DataReportImageBean dataReportImageBean){

        // Cancel runs before the fields change, and a second uploadImage overwrites imageBean, so
        // the earlier bean is no longer held here.
        cancel();

        compressImage = isCompress;
        imageBean = dataReportImageBean;

        request = new CallbackObserver<>(new OssTokenCallback());

        if (model == null)
            model = new OssTokenService();

        model.fetchOssToken(request);
    }

    public void cancel(){
        if (request != null)
            request.detach();
    }

    public class OssTokenCallback implements ResultCallback<ImOssGetToeknBean> {

        @Override
        public synchronized void onSuccess(ImOssGetToeknBean result) {

            // A null result leaves imageBean in place and the view uninformed, so the bean waits
            // for a later successful fetch.
            if (result != null) {
                // The token is stored first, so the queued upload below uses it, with or without
                // an attached view.
                ImageUploadQueue.INSTANCE.updateOssToken(result);
                if(imageBean != null){
                    ImageUploadQueue.INSTANCE.uploadImage(imageBean);
                    // Cleared so later token fetches do not upload the same bean again.
                    imageBean = null;
                }
                if(getView() != null){
                    getView().onReportSuccess(result);
                }

            }
        }

        @Override
        public void onFailure(long code, String msg) {
            if(getView() != null){
                getView().onReportError(code,msg);
            }
        }

        @Override
        public void onComplete() {

        }
    }
}
