/*
 * Uploads data to object storage through the OSS SDK and reports either a URL for the stored
 * object or a failure to an OSSUploadListener. One instance, made by getInstance, holds a client
 * built from fixed credentials and the shared connection configuration; the STS overload instead
 * builds a fresh client per call with that same configuration. The two overloads that take a
 * Context also show a loading dialog through ProgressDialogHandler messages, and their SDK
 * callbacks post the dismiss message before calling the listener. cancel() stops whichever upload
 * was started last and closes any dialog.
 */
package org.cocos2dx.javascript.camera;

import android.content.Context;
import android.os.Message;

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

public class OSSClientManager {
    /**
     * 上传结果回调
     */
    public interface OSSUploadListener {
        void onOSSUploadSucc(String result);

        void onOSSUploadFail();
    }

    /**
     * Created lazily by showProgressDialog and set back to null by dismissProgressDialog, so each
     * dialog cycle gets a new handler.
     */
    private ProgressDialogHandler mProgressDialogHandler = null;
    private static volatile OSSClientManager mInstance;
    private final OSSClient mOssClient;
    private final Context mContext;
    private final ClientConfiguration mConf;
    /**
     * Only the latest task is kept: each upload overwrites it, and cancel() acts on this one
     * alone.
     */
    private OSSAsyncTask mOSSAsyncTask;

    private OSSClientManager(Context context) {
        String accessKeyId = "YOUR_ACCESS_KEY_ID";
        String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);

        // Kept in a field so the STS overload can build its clients with the same 15-second
        // timeouts.
        ClientConfiguration conf = mConf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒。
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒。

        String endPoint = "https://oss-cn-beijing.aliyuncs.com";
        // The application context is stored, so the shared instance keeps no reference to an
        // activity.
        mContext = context.getApplicationContext();
        mOssClient = new OSSClient(mContext, endPoint, credentialProvider, conf);
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static OSSClientManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (OSSClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OSSClientManager(context);
                }
            }
        }
        return mInstance;
    }

    public void beginUpload(Context context, String fileName, byte[] fileData, OSSUploadListener oSSUploadListener) {
        PutObjectRequest put = new PutObjectRequest("math-thinking", fileName, fileData);
        mOSSAsyncTask = mOssClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                dismissProgressDialog();
                // 拼装oss的最终地址
                String strNoCompleteUrl = mOssClient.presignPublicObjectURL("math-thinking", fileName);
                // 回调当前的地址
                if (oSSUploadListener != null) {
                    oSSUploadListener.onOSSUploadSucc(strNoCompleteUrl);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                dismissProgressDialog();
                // 回调失败
                if (oSSUploadListener != null) {
                    oSSUploadListener.onOSSUploadFail();
                }
            }
        });
        // Runs on the caller's thread, which the new ProgressDialogHandler binds to, so the
        // dismiss messages sent from the SDK callback thread are handled on the caller's thread.
        showProgressDialog(context);
    }


    public void beginUpload(Context context, String picName, String picUrl, OSSUploadListener oSSUploadListener) {
        // The third string goes to PutObjectRequest as a local file path, so this overload uploads
        // from disk rather than from memory.
        PutObjectRequest put = new PutObjectRequest("math-thinking", picName, picUrl);
        mOSSAsyncTask = mOssClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                dismissProgressDialog();
                // 拼装oss的最终地址
                String strNoCompleteUrl = mOssClient.presignPublicObjectURL("math-thinking", picName);
                // 回调当前的地址
                if (oSSUploadListener != null) {
                    oSSUploadListener.onOSSUploadSucc(strNoCompleteUrl);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                dismissProgressDialog();
                // 回调失败
                if (oSSUploadListener != null) {
                    oSSUploadListener.onOSSUploadFail();
                }
            }
        });
        showProgressDialog(context);
    }


    /**
     * Uploads the local file filePath under key to bucket with STS credentials (the IM panel's
     * token); no progress dialog. The listener is called on the SDK's thread.
     */
    public void beginUpload(String key, String filePath, OSSUploadListener listener, String bucket, String accessKeyId, String accessKeySecret, String securityToken) {
        // A new client is built on every call, so these STS credentials and their token never
        // replace the instance's own client.
        OSSCredentialProvider provider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        upload(new OSSClient(mContext, "https://oss-cn-beijing.aliyuncs.com", provider, mConf), bucket, key, filePath, listener);
    }

    /**
     * Same with this manager's own credentials.
     */
    public void beginUpload(String key, String filePath, String bucket, OSSUploadListener listener) {
        upload(mOssClient, bucket, key, filePath, listener);
    }

    /**
     * Shared by both dialog-free overloads; the listener is called without a null check, so
     * callers must pass one.
     */
    private void upload(final OSSClient client, final String bucket, final String key, String filePath, final OSSUploadListener listener) {
        mOSSAsyncTask = client.asyncPutObject(new PutObjectRequest(bucket, key, filePath), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                listener.onOSSUploadSucc(client.presignPublicObjectURL(bucket, key));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                listener.onOSSUploadFail();
            }
        });
    }

    public void cancel() {
        // The isCanceled check skips a task that is already cancelled, and clearing the field
        // makes a second cancel() leave the task alone.
        if (mOSSAsyncTask != null && !mOSSAsyncTask.isCanceled()) {
            mOSSAsyncTask.cancel();
            mOSSAsyncTask = null;
        }

        if (mProgressDialogHandler != null) {
            dismissProgressDialog();
        }
    }

    private void showProgressDialog(Context context) {
        if (mProgressDialogHandler == null) {
            // The handler binds to this thread's Looper, which must exist. It is cancelable with
            // no cancel listener, so a user cancel closes only the dialog while the upload keeps
            // running.
            mProgressDialogHandler = new ProgressDialogHandler(context, null, true);
        }
        Message message = mProgressDialogHandler.obtainMessage();
        message.what = ProgressDialogHandler.SHOW_PROGRESS_DIALOG;
        message.sendToTarget();
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            Message message = mProgressDialogHandler.obtainMessage();
            message.what = ProgressDialogHandler.DISMISS_PROGRESS_DIALOG;
            message.sendToTarget();
            // Dropped after sending, because the handler clears its own context when it handles
            // the dismiss; the next show creates a new one.
            mProgressDialogHandler = null;
        }
    }
}
