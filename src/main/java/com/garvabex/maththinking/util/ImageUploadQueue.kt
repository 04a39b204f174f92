/*
 * Uploads report images to OSS storage and keeps a per-user list of failed uploads in preferences
 * so they can be retried later. Both uploadImage and resumeUploads go through startUpload, which
 * builds the file path and passes the current ossToken credentials to OssUploader2. Each upload
 * gets its own ImageUploadCallback: on success it removes the image from pendingImages and
 * rewrites the stored JSON, and on failure it adds the image. resumeUploads replaces the token and
 * resends every pending image, so a valid token must be supplied first.
 */
package com.garvabex.maththinking.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garvabex.maththinking.app.HTMathThinkingApp
import com.garvabex.maththinking.login.session.UserSessionManager
import com.garvabex.maththinking.reporter.bean.DataReportImageBean
import org.cocos2dx.javascript.impanel.messagelist.bean.ImOssGetToeknBean

object ImageUploadQueue {

    /**
     * Shared by every upload. updateOssToken keeps the old token when the new one has an empty
     * accessKeyId.
     */
    private var ossToken: ImOssGetToeknBean = ImOssGetToeknBean()
    private var pendingImages: MutableList<DataReportImageBean> = mutableListOf()

    /**
     * Reads storage only while the in-memory list is empty. The key includes the current userId,
     * so each user keeps a separate list.
     */
    private fun loadPendingImages(): MutableList<DataReportImageBean>{
        if (pendingImages.isEmpty()) {
            val json = PreferenceStore("SP_FILE_OSS")
                .getValue("SP_KEY_IMAGE_UPLOAD_" + UserSessionManager.getInstance().userId)
            if (!TextUtils.isEmpty(json)){
                // The TypeToken keeps the generic element type, so Gson builds DataReportImageBean
                // items rather than plain maps.
                pendingImages = Gson().fromJson(json, object : TypeToken<MutableList<DataReportImageBean>>() {}.type)
            }
        }
        return pendingImages
    }

    //照片上传
    @Synchronized
    fun uploadImage(imageBean: DataReportImageBean){
        LogUtils2.log("Upload", "imageBean = $imageBean")
        startUpload(imageBean)
    }

    @Synchronized
    fun updateOssToken(ossGetToeknBean: ImOssGetToeknBean) {
        if (!TextUtils.isEmpty(ossGetToeknBean.accessKeyId)){
            ossToken = ossGetToeknBean
        }
    }

    @Synchronized
    fun resumeUploads(ossGetToeknBean: ImOssGetToeknBean) {
        ossToken = ossGetToeknBean
        pendingImages = loadPendingImages()
        // Iterating from the end keeps the lower indices valid if a callback removes the current
        // entry while the loop is still running.
        for (i in pendingImages.size - 1 downTo 0) {
            startUpload(pendingImages[i])
        }
    }

    private fun persistPendingImages() {
        val json = Gson().toJson(pendingImages)
        PreferenceStore("SP_FILE_OSS")
            .putValue("SP_KEY_IMAGE_UPLOAD_" + UserSessionManager.getInstance().userId, json)
    }

    private fun startUpload(imageBean: DataReportImageBean){
        // imageBean.path is relative to the app's files directory, for example "a/b.jpg" becomes
        // "<filesDir>/a/b.jpg".
        val path = HTMathThinkingApp.getAppContext().filesDir.path + "/" + imageBean.path
        OssUploader2.getInstance(HTMathThinkingApp.getAppContext()).upload("math-learning-record/" + imageBean.name,
            path, ImageUploadCallback(imageBean),
            ossToken.bucket, ossToken.accessKeyId, ossToken.accessKeySecret, ossToken.securityToken)
    }

    /**
     * contains and remove rely on data-class equality, so all five fields must match the stored
     * entry.
     */
    class ImageUploadCallback(private val imageBean: DataReportImageBean) :
        OssUploader2.UploadCallback {

        override fun onUploaded(uploadOssUrl: String) {
            // An empty URL counts as neither success nor failure, so the pending list is left
            // unchanged.
            if (!TextUtils.isEmpty(uploadOssUrl)) {
                LogUtils2.log(
                    "Upload",
                    "imageBean = ${imageBean.path} 上传成功"
                )
                pendingImages = loadPendingImages()
                if (pendingImages.contains(imageBean)) {
                    pendingImages.remove(imageBean)
                    persistPendingImages()
                }
            }
        }

        override fun onError() {
            LogUtils2.log(
                "Upload",
                "imageBean = ${imageBean.path} 上传失败"
            )
            pendingImages = loadPendingImages()
            // Skips duplicates, so an image that fails repeatedly is stored only once.
            if (!pendingImages.contains(imageBean)) {
                pendingImages.add(imageBean)
                persistPendingImages()
            }
        }

    }
}
