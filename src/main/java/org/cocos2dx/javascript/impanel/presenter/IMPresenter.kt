/*
 * Sends instant messages from the current user to a teacher. Text goes straight to the IM send
 * API, while image and audio files are first uploaded to OSS storage and the returned location is
 * then sent. The text, URI image and audio sends each build a local IMMsgHistoryBean and pass it
 * to the view's fillMsg so it shows at once, then report updateMsgSuccess with the server msgId or
 * updateMsgFailed. Upload credentials are cached in preferences under IM_OSS_INFO, with a
 * server-minus-local clock offset under IM_DIFFERENCE_TIME. The cached credentials are reused
 * while unexpired and fetched again otherwise. If fetching fails, the upload falls back to a fixed
 * bucket without those credentials.
 */
package org.cocos2dx.javascript.impanel.presenter

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log

import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.CocosManager
import org.cocos2dx.javascript.base.LogUtils
import org.cocos2dx.javascript.camera.OSSClientManager
import org.cocos2dx.javascript.camera.PreferenceUtil
import org.cocos2dx.javascript.impanel.contract.IMContract
import org.cocos2dx.javascript.impanel.messagelist.bean.AudioMsg
import org.cocos2dx.javascript.impanel.messagelist.bean.Extra
import org.cocos2dx.javascript.impanel.messagelist.bean.IMMsgHistoryBean
import org.cocos2dx.javascript.impanel.messagelist.bean.ImOssGetToeknBean
import org.cocos2dx.javascript.impanel.messagelist.bean.ImRequest
import org.cocos2dx.javascript.impanel.messagelist.bean.ImgMsg
import org.cocos2dx.javascript.impanel.messagelist.bean.LearningInfo
import org.cocos2dx.javascript.impanel.messagelist.bean.MsgBody
import org.cocos2dx.javascript.impanel.messagelist.bean.OnlineStatus
import org.cocos2dx.javascript.impanel.messagelist.bean.TxtMsg
import org.cocos2dx.javascript.impanel.util.DataTransformUtil
import org.cocos2dx.javascript.net.request.MsgRequest
import org.cocos2dx.javascript.net.request.ResponseCallback


/**
 * Presenter behind IMContract.View. Every view callback here is guarded by a getView() null check,
 * so a result that arrives when there is no view is not delivered. Network calls are registered
 * through addDisposable with one success callback and one failure callback.
 */
class IMPresenter : BasePresenter<IMContract.View>(),
    IMContract.Presenter {

    override fun sendImgMsg(context: Context, bitmap: Bitmap, teacherId: Int, learningInfo: LearningInfo?, isOnline: Boolean, from_self: Boolean) {

    }

    /**
     * Sends text without any upload step: the local bean is shown first, then the same text and
     * extra go out in an ImRequest. Sender is "ms:" plus the current user id and receiver is
     * "teacher:" plus teacherId, so teacherId 42 gives "teacher:42".
     */
    override fun sendTextMsg(text: String, teacherId: Int, learningInfo: LearningInfo?, isOnline: Boolean, from_self: Boolean) {
        // The local copy carries a single receiver, msgTime in seconds and msgType 1. The request
        // below uses a receivers array and msgType 4.
        val imMsgHistoryBean = IMMsgHistoryBean(
                sender = "ms:${CocosManager.getInstance().getUserId()}",
                receiver = "teacher:$teacherId",
                msgBody = MsgBody(
                    contentType = "TXT",
                    txtMsg = TxtMsg(text),
                    extra = Extra(
                            intentionLevel = "",
                            voiceLength = "",
                        learningInfo = learningInfo,
                        onlineMessageExtra = OnlineStatus(if (isOnline) 1 else 0, 1)
                    )
                ),
                msgTime = System.currentTimeMillis() / 1000,
                msgType = 1
        )
        // fillMsg runs before the request so the message is on screen while sending. This same
        // bean instance is later given a msgId and passed back through updateMsgSuccess or
        // updateMsgFailed.
        if (getView() != null) {
            getView()!!.fillMsg(imMsgHistoryBean)
            Log.i("CocosNativeLog", "getView().fillMsg(imMsgHistoryBean)")
        }

        // OnlineStatus gets 1 or 0 from isOnline plus a constant 1 in its second slot.
        // learningInfo may be null and is passed through as given.
        val disposable = DataTransformUtil.transformData(getApiService().sendIMMsg(ImRequest(
            sender = "ms:${CocosManager.getInstance().getUserId()}",
            receivers = arrayOf("teacher:$teacherId"),
            msgBody = MsgBody(
                    contentType = "TXT",
                    txtMsg = TxtMsg(text),
                    extra = Extra(
                            intentionLevel = "",
                            voiceLength = "",
                            onlineMessageExtra = OnlineStatus(if (isOnline) 1 else 0, 1),
                        learningInfo = learningInfo
                    )
            ),
            appId = "online_class",
            projectName = "im-business",
            msgType = 4
        )))
        Log.i("CocosNativeLog", "addDisposable sender =  ms:${CocosManager.getInstance().getUserId()} receivers = teacher:$teacherId")
        addDisposable(disposable,
                { sendResult ->
                    LogUtils.d("im send txt succeed")
                    Log.i("CocosNativeLog", "addDisposable suc")
                    // The server-assigned msgId is copied onto the local bean only on success. On
                    // failure the bean is left as it was constructed.
                    imMsgHistoryBean.msgId = sendResult.get().sendResult.msgId
                    if (getView() != null) {
                        getView()!!.updateMsgSuccess(imMsgHistoryBean)
                    }
                },
                { errMsg, errCode ->
                    Log.i("CocosNativeLog", "addDisposable fail errMsg = $errMsg code = $errCode")
                    LogUtils.e("im send txt failed:$errMsg errCode : $errCode")
                    if (getView() != null) {
                        getView()!!.updateMsgFailed(imMsgHistoryBean)
                    }
                }
        )
    }

    //发送Img消息
    override fun sendImgMsg(context: Context, uri: Uri, teacherId: Int, learningInfo: LearningInfo?, isOnline: Boolean, from_self: Boolean) {
        // Image send from a file URI. imMsgHistoryBean stays null until the subscriber builds it,
        // which is why later uses either assert it with !! or pass the nullable value.
        var imMsgHistoryBean: IMMsgHistoryBean? = null
        // Observable.just already holds the uri, so nothing blocking runs on the io scheduler.
        // Because of observeOn(mainThread), the whole body below runs on the Android main thread,
        // including the preference reads, the Gson parsing and the view calls.
        Observable.just(uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { sourceUri ->
                            imMsgHistoryBean = IMMsgHistoryBean(
                                    sender = "ms:${CocosManager.getInstance().getUserId()}",
                                    receiver = "teacher:$teacherId",
                                    msgBody = MsgBody(
                                        contentType = "IMG",
                                        imgMsg = ImgMsg(sourceUri.path, ""),
                                        extra = Extra(
                                            intentionLevel = "",
                                            voiceLength = "",
                                            onlineMessageExtra = OnlineStatus(if (isOnline) 1 else 0, 1),
                                            learningInfo = learningInfo
                                    )),
                                    msgTime = System.currentTimeMillis() / 1000,
                                    msgType = 1
                            )
                            // The local bean stores the device path of the URI in ImgMsg. Later
                            // only msgId is filled in; the uploaded location is never written back
                            // to it.
                            if (getView() != null) {
                                getView()!!.fillMsg(imMsgHistoryBean)
                            }

                            val imgUrl = sourceUri.path
                            // The upload reads file.path, and the file name becomes the object key
                            // under im/images/, so photo.jpg is stored as im/images/photo.jpg.
                            val file = File(imgUrl)

                            // Placeholder only. uploadForNew reads this var when it is invoked,
                            // not when the lambda is created, and both call sites assign a real
                            // bean just before invoking it.
                            var imOssGetToeknBean = ImOssGetToeknBean("","","","",0,0)
                            val tokenString = PreferenceUtil.getInstance(AppActivity.getContext()).getStringPreference("IM_OSS_INFO")
                            // An absent or empty preference yields null, which forces a fresh
                            // token request below. Gson parses only when a cached string exists.
                            val ossGetToeknBean = if (tokenString.isNullOrEmpty()) null else Gson().fromJson<ImOssGetToeknBean>(tokenString, ImOssGetToeknBean::class.java)
                            // This holds the value saved as currentTs minus local time when a
                            // token was fetched. The reuse check below compares currentTimeMillis
                            // plus this value against the token's expiration, and a missing
                            // expiration counts as 0.
                            val expireTime = PreferenceUtil.getInstance(AppActivity.getContext()).getLongPreference("IM_DIFFERENCE_TIME")

                        // Uploads using the bucket and temporary credentials (accessKeyId,
                        // accessKeySecret, securityToken) read from imOssGetToeknBean at call
                        // time, then sends the IMG message with the returned location.
                        val uploadForNew = {
                            println("66666 oss uploadNew")
                            OSSClientManager.getInstance(context).beginUpload("im/images/" + file.name, file.path, object : OSSClientManager.OSSUploadListener {

                                // This uri parameter is the uploaded object's location string and
                                // shadows the method's Uri argument. It goes into the server-side
                                // ImgMsg, while the local bean keeps the device path.
                                override fun onOSSUploadSucc(uri: String) {
                                    println("666666 im send bitmap onOSSUploadSucc")
                                    val disposable = DataTransformUtil.transformData(getApiService().sendIMMsg(ImRequest(
                                            sender = "ms:${CocosManager.getInstance().getUserId()}",
                                            receivers = arrayOf("teacher:$teacherId"),
                                            msgBody = MsgBody(
                                                    contentType = "IMG",
                                                    imgMsg = ImgMsg(uri, ""),
                                                    extra = Extra(
                                                            intentionLevel = "",
                                                            voiceLength = "",
                                                            learningInfo = learningInfo,
                                                            onlineMessageExtra = OnlineStatus(if (isOnline) 1 else 0, 1)
                                                    )
                                            ),
                                            appId = "online_class",
                                            projectName = "im-business",
                                            msgType = 4
                                            )))
                                    println("666666 im send bitmap addDisposable")
                                    addDisposable(disposable,
                                            { sendResult ->
                                                println("666666 im send bitmap succeed")
                                                // imMsgHistoryBean was assigned earlier in the same
                                                // subscriber call, before either upload lambda could
                                                // run, so the !! finds a value.
                                                imMsgHistoryBean!!.msgId = sendResult.get().sendResult.msgId
                                                if (getView() != null) {
                                                    getView()!!.updateMsgSuccess(imMsgHistoryBean)
                                                }
                                            },
                                            { errMsg, errCode->
                                                println("666666 im send bitmap failed :$errMsg errCode : $errCode view = ${getView()}")
                                                if (getView() != null) {
                                                    getView()!!.updateMsgFailed(imMsgHistoryBean)
                                                }
                                            }
                                    )
                                }
                                // An upload failure ends the send. No IM request is made and the
                                // view is told the message failed.
                                override fun onOSSUploadFail() {
                                    println("666666 im send bitmap onOSSUploadFail")
                                    if (getView() != null) {
                                        getView()!!.updateMsgFailed(imMsgHistoryBean)
                                    }
                                }
                            }, imOssGetToeknBean.bucket, imOssGetToeknBean.accessKeyId,
                                    imOssGetToeknBean.accessKeySecret, imOssGetToeknBean.securityToken)
                        }

                        // Upload to the default bucket when no token could be fetched
                        val uploadForOld = {
                            OSSClientManager.getInstance(context).beginUpload("im/images/" + file.name, file.path, "ppt-example", object : OSSClientManager.OSSUploadListener {
                                // Same IM request as the credentialed path. Only the upload target
                                // differs: it uses the fixed bucket name and no token fields.
                                override fun onOSSUploadSucc(uri: String) {
                                    val disposable = DataTransformUtil.transformData(getApiService().sendIMMsg(ImRequest(
                                            sender = "ms:${CocosManager.getInstance().getUserId()}",
                                            receivers = arrayOf("teacher:$teacherId"),
                                            msgBody = MsgBody(
                                                contentType = "IMG",
                                                imgMsg = ImgMsg(uri, ""),
                                                extra = Extra(
                                                    intentionLevel = "",
                                                    voiceLength = "",
                                                    learningInfo = learningInfo,
                                                    onlineMessageExtra = OnlineStatus(if (isOnline) 1 else 0, 1)
                                                )
                                            ),
                                            appId = "online_class",
                                            projectName = "im-business",
                                            msgType = 4
                                            )
                                    ))
                                    addDisposable(disposable,
                                            { sendResult ->
                                                LogUtils.d("im send bitmap succeed")
                                                imMsgHistoryBean!!.msgId = sendResult.get().sendResult.msgId
                                                if (getView() != null) {
                                                    getView()!!.updateMsgSuccess(imMsgHistoryBean)
                                                }
                                            },
                                            { errMsg, errCode ->
                                                LogUtils.e("im send bitmap failed :$errMsg errCode : $errCode")
                                                if (getView() != null) {
                                                    getView()!!.updateMsgFailed(imMsgHistoryBean)
                                                }
                                            }
                                    )
                                }

                                override fun onOSSUploadFail() {
                                    LogUtils.e("im sonOSSUploadFail failed")
                                    if (getView() != null) {
                                        getView()!!.updateMsgFailed(imMsgHistoryBean)
                                    }
                                }
                            })
                        }

                            // Reuse the cached token while it is valid, otherwise request a new one
                            if (ossGetToeknBean != null && !tokenString.isNullOrEmpty() && (System.currentTimeMillis() + expireTime <= (ossGetToeknBean.expiration ?: 0L))) {
                                // Reached when the cached token parses and estimated server time
                                // has not passed its expiration. Example: the saved offset is
                                // 2,000 and local time is 1,000,000, so 1,002,000 is compared with
                                // the expiration. An expiration of 1,001,999 fails the test and a
                                // new token is fetched.
                                println("66666 ossGetToeknBean reused")
                                imOssGetToeknBean = ossGetToeknBean
                                uploadForNew()
                            } else {
                                println("666666 getImToken")
                                // imToken2 answers through a callback. Only onError leads to
                                // uploadForOld, so the upload is still attempted when the token
                                // request fails.
                                MsgRequest().imToken2(object : ResponseCallback<ImOssGetToeknBean> {
                                    override fun onError(errMsg: String, errCode: Int) {
                                        println("666666 getToken errMsg = $errMsg  errCode = $errCode")
                                        uploadForOld()
                                    }

                                    override fun onSuccess(ossBean: ImOssGetToeknBean) {
                                        println("666666 getToken imToken received")

                                        // The new bean must be assigned before uploadForNew runs,
                                        // or the upload would use the placeholder's fields.
                                        imOssGetToeknBean = ossBean
                                        uploadForNew()
                                        // The cache is written after the upload has started, so
                                        // the upload does not wait on it. The whole new bean is
                                        // stored as JSON for the next send to reuse.
                                        PreferenceUtil.getInstance(AppActivity.getContext()).savePreference("IM_OSS_INFO", Gson().toJson(imOssGetToeknBean))
                                        // Stores the server-minus-local clock offset. For example,
                                        // currentTs 1,700,000 with local time 1,699,400 saves 600.
                                        // currentTs!! throws if the response lacks currentTs, and
                                        // by then the upload has already begun.
                                        PreferenceUtil.getInstance(AppActivity.getContext()).savePreference("IM_DIFFERENCE_TIME", imOssGetToeknBean.currentTs!! - System.currentTimeMillis())
                                    }
                                })
                            }

                        },
                        {
                            // Error path of the subscription. RxJava's lambda subscriber also
                            // routes here any exception thrown inside the success lambda, such as
                            // a Gson failure on a malformed cached string. imMsgHistoryBean is
                            // passed as whatever it holds, which is null only if the failure came
                            // before it was built.
                            println("666666 im send voice onOSSUploadFail")
                            if (getView() != null) {
                                getView()!!.updateMsgFailed(imMsgHistoryBean)
                            }
                        it.printStackTrace()
                        }
                )


    }

    /**
     * Audio follows the same show, upload, send and report sequence as images. It runs on the
     * calling thread with no Rx wrapper and uploads under im/voices/. duration is in milliseconds.
     */
    override fun sendAudioMsg(context: Context, uri: Uri, teacherId: Int, duration: Long, learningInfo: LearningInfo?, isOnline: Boolean, from_self: Boolean) {
        val audioUrl = uri.path
        val file = File(audioUrl)
        // Whole seconds, rounded up, then capped at 60 only when rounding lands on exactly 61. So
        // 60,200 ms gives 61 then 60, 59,001 ms gives 60, and 1,500 ms gives 2. Durations that
        // round above 61 keep their value.
        var voiceSeconds: Int = Math.ceil(duration.toDouble() / 1000).toInt()
        if (voiceSeconds == 61) {
            voiceSeconds = 60
        }

        // The local bean carries the AudioMsg duration as rounded-up seconds without the cap, and
        // voiceLength as the capped voiceSeconds. For 60,200 ms it shows 61 and "60".
        val imMsgHistoryBean = IMMsgHistoryBean(
                sender = "ms:${CocosManager.getInstance().getUserId()}",
                receiver = "teacher:$teacherId",
                msgBody = MsgBody(
                    contentType = "AUDIO",
                    audioMsg = AudioMsg(
                        uri.path,
                        "",
                        Math.ceil(duration.toDouble() / 1000).toLong()
                        ),
                extra = Extra(
                        intentionLevel = "",
                        voiceLength = "$voiceSeconds",
                        learningInfo = learningInfo,
                        onlineMessageExtra = OnlineStatus(if (isOnline) 1 else 0, 1))),
                msgTime = System.currentTimeMillis() / 1000,
                msgType = 1
        )

        if (getView() != null) {
            getView()!!.fillMsg(imMsgHistoryBean)
        }

        // As in the image path, this var is replaced before uploadForNew runs, and the lambda
        // reads it at call time.
        var imOssGetToeknBean = ImOssGetToeknBean("","","","",0,0)
        val tokenString = PreferenceUtil.getInstance(AppActivity.getContext()).getStringPreference("IM_OSS_INFO")
        val ossGetToeknBean = if (tokenString.isNullOrEmpty()) null else Gson().fromJson<ImOssGetToeknBean>(tokenString, ImOssGetToeknBean::class.java)
        val expireTime = PreferenceUtil.getInstance(AppActivity.getContext()).getLongPreference("IM_DIFFERENCE_TIME")

        // Object key is im/voices/ plus the file name, uploaded with the cached or freshly fetched
        // credentials.
        val uploadForNew = {
            OSSClientManager.getInstance(context).beginUpload("im/voices/" + file.name, file.path, object : OSSClientManager.OSSUploadListener {

                override fun onOSSUploadSucc(uri: String) {
                    // The server request uses different units from the local bean. AudioMsg gets
                    // raw milliseconds and voiceLength gets integer-divided seconds, so 60,200 ms
                    // sends 60200 and "60", and 59,999 ms sends "59".
                    val disposable = DataTransformUtil.transformData(getApiService().sendIMMsg(ImRequest(
                            sender = "ms:${CocosManager.getInstance().getUserId()}",
                            receivers = arrayOf("teacher:$teacherId"),
                            msgBody = MsgBody(
                                    contentType = "AUDIO",
                                    audioMsg = AudioMsg(
                                        uri,
                                        "",
                                        duration
                                    ),
                                    extra = Extra(
                                        intentionLevel = "",
                                        voiceLength = "${duration / 1000}",
                                        learningInfo = learningInfo,
                                        onlineMessageExtra = OnlineStatus(if (isOnline) 1 else 0, 1)
                                    )
                            ),
                            appId = "online_class",
                            projectName = "im-business",
                            msgType = 4
                    )))
                    addDisposable(disposable,
                            { sendResult ->
                                LogUtils.d("im send audio msg succeed")
                                // imMsgHistoryBean is a val built before any upload starts, so no
                                // null assertion is needed here.
                                imMsgHistoryBean.msgId = sendResult.get().sendResult.msgId
                                if (getView() != null) {
                                    getView()!!.updateMsgSuccess(imMsgHistoryBean)
                                }
                            },
                            { errMsg, errCode ->
                                LogUtils.e("im send audio msg failed : $errMsg errCode : $errCode")
                                if (getView() != null) {
                                    getView()!!.updateMsgFailed(imMsgHistoryBean)
                                }
                            }
                    )
                }

                // A failed upload ends the send without an IM request, and the view marks the
                // already shown bean failed.
                override fun onOSSUploadFail() {
                    LogUtils.e("onOSSUploadFail")
                    if (getView() != null) {
                        getView()!!.updateMsgFailed(imMsgHistoryBean)
                    }
                }
            }, imOssGetToeknBean.bucket, imOssGetToeknBean.accessKeyId,
                    imOssGetToeknBean.accessKeySecret, imOssGetToeknBean.securityToken)
        }

        // Upload to the default bucket when no token could be fetched
        val uploadForOld = {
            OSSClientManager.getInstance(context).beginUpload("im/voices/" + file.name, file.path, "ppt-example", object : OSSClientManager.OSSUploadListener {

                // Identical request to the credentialed branch. Only the upload target differs.
                override fun onOSSUploadSucc(uri: String) {
                    val disposable = DataTransformUtil.transformData(getApiService().sendIMMsg(ImRequest(
                            sender = "ms:${CocosManager.getInstance().getUserId()}",
                            receivers = arrayOf("teacher:$teacherId"),
                            msgBody = MsgBody(
                                contentType = "AUDIO",
                                audioMsg = AudioMsg(
                                    uri,
                                    "",
                                    duration
                                ),
                                extra = Extra(
                                    intentionLevel = "",
                                    voiceLength = "${duration / 1000}",
                                    learningInfo = learningInfo,
                                    onlineMessageExtra = OnlineStatus(if (isOnline) 1 else 0, 1)
                                    )
                            ),
                            appId = "online_class",
                            projectName = "im-business",
                            msgType = 4
                    )))
                    addDisposable(disposable,
                            { sendResult ->
                                LogUtils.d("im send audio msg succeed")
                                imMsgHistoryBean.msgId = sendResult.get().sendResult.msgId
                                if (getView() != null) {
                                    getView()!!.updateMsgSuccess(imMsgHistoryBean)
                                }
                            },
                            { errMsg, errCode ->
                                LogUtils.e("im send audio msg failed : $errMsg errCode : $errCode")
                                if (getView() != null) {
                                    getView()!!.updateMsgFailed(imMsgHistoryBean)
                                }
                            }
                    )
                }

                override fun onOSSUploadFail() {
                    LogUtils.e("onOSSUploadFail")
                    if (getView() != null) {
                        getView()!!.updateMsgFailed(imMsgHistoryBean)
                    }
                }
            })
        }

            // Reuse the cached token while it is valid, otherwise request a new one
            if (ossGetToeknBean != null && !tokenString.isNullOrEmpty() && (System.currentTimeMillis() + expireTime <= (ossGetToeknBean.expiration ?: 0L))) {
                println("66666 ossGetToeknBean reused")
                // Assigning before the call matters, since uploadForNew would otherwise upload
                // with the placeholder's fields.
                imOssGetToeknBean = ossGetToeknBean
                uploadForNew()
            } else {
                println("666666 getImToken")
                // Same token request as the image path. An error falls back to uploadForOld, and a
                // success starts uploadForNew before caching.
                MsgRequest().imToken2(object : ResponseCallback<ImOssGetToeknBean> {
                    override fun onError(errMsg: String, errCode: Int) {
                        println("666666 getToken errMsg = $errMsg  errCode = $errCode")
                        uploadForOld()
                    }

                    override fun onSuccess(ossBean: ImOssGetToeknBean) {
                        println("666666 getToken imToken received")

                        imOssGetToeknBean = ossBean
                        uploadForNew()
                        PreferenceUtil.getInstance(AppActivity.getContext()).savePreference("IM_OSS_INFO", Gson().toJson(imOssGetToeknBean))
                        // The offset is saved after the upload starts. It is read back on the next
                        // send to compare local time plus offset against this token's expiration.
                        PreferenceUtil.getInstance(AppActivity.getContext()).savePreference("IM_DIFFERENCE_TIME", imOssGetToeknBean.currentTs!! - System.currentTimeMillis())
                    }
                })
            }
    }

}
