/*
 * Uploads one local file to an OSS bucket asynchronously and reports the resulting public URL or
 * an error through UploadCallback. One shared instance keeps the latest client, task and
 * LoadingHandler in its fields. Each upload call rebuilds the client, using STS credentials when
 * all three are given and the AppConfig key pair otherwise. After the task is queued, notifyStart
 * sends message 1 to the handler. On completion, message 2 is sent and the handler is dropped, so
 * the next upload creates a fresh one.
 */
package com.garvabex.maththinking.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import com.garvabex.maththinking.config.AppConfig;
import com.garvabex.maththinking.network.progress.LoadingHandler;

public class OssUploader2 {
    /**
     * This field is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance.
     */
    private static volatile OssUploader2 instance;
    private Context context;
    private OSSClient ossClient;
    private OSSAsyncTask uploadTask;
    private LoadingHandler handler=null;

    private OssUploader2(Context context) {
        this.context = context;
    }

    /**
     * Only the context passed on the very first call is kept; contexts passed later are ignored.
     */
    public static OssUploader2 getInstance(Context context) {
        if (instance == null) {
            synchronized (OssUploader2.class) {
                if (instance == null) {
                    instance = new OssUploader2(context);
                }
            }
        }
        return instance;
    }

    /**
     * fileName becomes the object key in the bucket and filePath names the local file; if bucket1
     * is empty, "math-thinking" is used.
     */
    public void upload(final String fileName, final String filePath, final UploadCallback callback, final String bucket1, final String accessKeyId, String accessKeySecret, String securityToken) {
        System.out.println("66666 fileName = "+fileName+" filePath = "+filePath+" bucketName = "+bucket1+" accessKeyId = "+accessKeyId);
        // A null context returns here without calling the callback at all.
        if (context == null) {
            return;
        }
        String bucketName = bucket1;
        if(TextUtils.isEmpty(bucket1)) {
            bucketName = "math-thinking";
        }

        ClientConfiguration conf = new ClientConfiguration();
        // Both timeouts are 15 * 1000 = 15000 ms.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        // The STS path needs the key id, the secret and the token all present; if any one is
        // empty, the static AppConfig keys are used and the passed id and secret are ignored.
        if (!TextUtils.isEmpty(accessKeySecret) && !TextUtils.isEmpty(accessKeyId) && !TextUtils.isEmpty(securityToken)) {
            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
            ossClient = new OSSClient(context.getApplicationContext(), "https://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
        } else {
            OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(AppConfig.accessKeyId, AppConfig.accessKeySecret);
            ossClient = new OSSClient(context.getApplicationContext(), "https://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
        }
       // The handler field is shared across calls, so each new upload replaces whatever handler
       // was there.
       handler = new LoadingHandler(context, null, true);

        PutObjectRequest request = new PutObjectRequest(bucketName, fileName, filePath);
        // This is a final copy so the anonymous callback can capture it; bucketName is reassigned
        // above and so cannot be captured.
        final String bucket = bucketName;
        uploadTask = ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                notifyFinish();
                // The URL is built from the bucket and key by the client and is handed to the
                // callback after the finish signal.
                String path = ossClient.presignPublicObjectURL(bucket, fileName);
                if (callback != null) {
                    callback.onUploaded(path);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException e, ServiceException e1) {
                notifyFinish();
                if (callback != null) {
                    callback.onError();
                }
            }
        });
        // The start signal is sent only after the task has been submitted.
        notifyStart();
    }

    private void notifyStart(){
        if (handler != null) {
            handler.obtainMessage(1).sendToTarget();
        }
    }

    private void notifyFinish(){
        if (handler != null) {
            handler.obtainMessage(2).sendToTarget();
            // Clearing the handler makes the finish message go out at most once per handler.
            handler = null;
        }
    }

    public interface UploadCallback{
        void onError();
        void onUploaded(String url);
    }
}
