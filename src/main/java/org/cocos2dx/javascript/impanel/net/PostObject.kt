/*
 * Uploads an image to a storage host as a signed multipart form POST, either from a file on disk
 * or from an in-memory bitmap compressed to JPEG. Both methods build the same form fields from
 * UploadFileOssParams (key, policy, access key id, signature and a fixed success status of 200),
 * add the image as the last "file" part, and post to params.host. Each call creates its own
 * OkHttpClient and returns at once; the outcome reaches the caller's Callback on an OkHttp
 * background thread, not the main thread.
 */
package org.cocos2dx.javascript.impanel.net

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.cocos2dx.javascript.base.LogUtils
import org.cocos2dx.javascript.impanel.messagelist.bean.UploadFileOssParams

object PostObject {

     fun uploadFileToOss(params: UploadFileOssParams, file: File, callback: Callback) {
        // The part is labelled image/png whatever the file actually contains.
        val post = RequestBody.create(MediaType.parse("image/png"), file)
        val okHttpClient = OkHttpClient()

        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", params.key)
                .addFormDataPart("policy", params.policy)
                .addFormDataPart("OSSAccessKeyId", params.oSSAccessKeyId)
                .addFormDataPart("success_action_status", "200")
                .addFormDataPart("signature", params.signature)
                .addFormDataPart("file", file.name, post)
                .build()
        LogUtils.e("request", "${params.key}     name    ${file.name}")

        val request = Request.Builder().post(requestBody)
                .addHeader("multipart/form-data","multipart/form-data; boundary=9431149156168")
                .url(params.host)
                .build()
        // enqueue runs the request asynchronously, so the caller learns of success or failure only
        // through callback.
        okHttpClient.newCall(request).enqueue(callback)
    }

     fun uploadBitmapToOss(params: UploadFileOssParams, bm: Bitmap, fileName : String, callback: Callback) {
        var baos = ByteArrayOutputStream();
        // Quality 100 keeps the full JPEG quality, and the whole encoded image is held in memory
        // as one byte array before upload.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        val post = RequestBody.create(MediaType.parse("application/octet-stream"), baos.toByteArray())
        val okHttpClient = OkHttpClient()

        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("key", params.key)
            .addFormDataPart("policy", params.policy)
            .addFormDataPart("OSSAccessKeyId", params.oSSAccessKeyId)
            .addFormDataPart("success_action_status", "200")
            .addFormDataPart("signature", params.signature)
            .addFormDataPart("file", fileName, post)
            .build()
        LogUtils.e("request", "${params.key}     name    ${fileName}")

        val request = Request.Builder().post(requestBody)
            .addHeader("multipart/form-data","multipart/form-data; boundary=9431149156168")
            .url(params.host)
            .build()
        okHttpClient.newCall(request).enqueue(callback)
    }
}
