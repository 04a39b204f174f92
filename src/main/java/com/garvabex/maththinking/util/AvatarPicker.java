/*
 * Lets the user pick a profile picture from the camera or the gallery, optionally runs it through
 * the system crop activity, and hands a Uri or Bitmap to a ResultCallback. showAvatarOptions opens
 * the choice dialog, the camera and gallery intents are started with request codes 10010 and
 * 10011, and the host must forward its onActivityResult here so the next step can run. Cropping
 * uses request code 10012, and pendingUri carries the image location between steps, first the
 * source image and then the crop output. Each step depends on fields set by the previous one, so
 * one instance should serve one picking flow at a time.
 */
package com.garvabex.maththinking.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.garvabex.maththinking.R;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.config.AppConfig;
import com.garvabex.maththinking.view.ModifyAvatarDialog;

import java.io.File;
import java.io.InputStream;

public class AvatarPicker {

    private Activity  activity;
    private Fragment  fragment;
    private Context   context;
    private ResultCallback callback;
    private boolean needsCrop;
    private String headerFileName;
    private Uri pendingUri;
    /**
     * Set to true whenever the crop step delivers a bitmap; nothing in this class resets it, so
     * callers read or clear it themselves.
     */
    public boolean avatarCropped = false;

    /**
     * activity and context point to the same Activity, so launchIntent always starts intents from
     * it.
     */
    public AvatarPicker(Activity activity, ResultCallback callback, boolean needsCrop) {
        this.activity   = activity;
        this.context    = activity;
        this.callback   = callback;
        this.needsCrop  = needsCrop;
    }

    public interface ResultCallback {
        void onBitmapSelected(Bitmap bitmap);
        void onUriSelected(Uri uri);
    }

    public static class EmptyResultCallback implements ResultCallback {
        @Override
        public void onBitmapSelected(Bitmap bitmap) {}

        @Override
        public void onUriSelected(Uri uri) {}
    }

    public void showAvatarOptions() {

        DialogInterface.OnCancelListener onCancelListener =
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (fragment != null) {
                            callback.onUriSelected(null);
                        }
                    }
                };

        ModifyAvatarDialog popupDialog = new ModifyAvatarDialog(context).setListener(
                new ModifyAvatarDialog.AvatarDialogListener() {
                    @Override
                    public void onCameraSelected() {
                        // Both choices need external storage; without it a toast is shown and
                        // nothing is launched, so no result ever comes back.
                        if (FileUtils.isSdcardAvailable()) {
                            launchCamera();
                        } else {
                            ToastUtils.show(R.string.devices_no_sdcard_text);
                        }
                    }

                    @Override
                    public void onChooseImageSelected() {
                        if (FileUtils.isSdcardAvailable()) {
                            Intent choosePictureIntent =
                                    new Intent(Intent.ACTION_PICK,
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            launchIntent(choosePictureIntent, 10011);
                        } else {
                            ToastUtils.show(R.string.devices_no_sdcard_text);
                        }
                    }
                });
        popupDialog.show();
    }

    /**
     * 打开摄像头
     */
    public void launchCamera() {
        // The timestamp is hashed only to get a unique name; the name is kept in headerFileName
        // because the camera returns no data and the result step must rebuild the same path.
        long fileName = System.currentTimeMillis();
        headerFileName = Md5Util.md5(fileName + "") + "_header.jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File picDir = new File(AppConfig.picDir);
        if(!picDir.exists()){
            picDir.mkdirs();
        }
        File f = new File(picDir, headerFileName);
        // On API 24 and later this is a FileProvider content Uri, so the camera app needs the read
        // grant added below to reach it.
        Uri uri = FileUriHelper.getUriForFile(context,f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        launchIntent(intent, 10010);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode is never checked; success is judged by whether the expected file or data is
        // present.
        switch (requestCode) {

            /** *********************************通过文件选择器调起，或 相机调起********************************** */

            case 10010: // 相机
                if (null != headerFileName && !TextUtils.isEmpty(headerFileName)) {
                    File pictureFile = new File(AppConfig.picDir, headerFileName);
                    // A cancelled capture leaves no file, which is how cancellation is detected
                    // here.
                    if (!pictureFile.exists()) {
                        deliverNullResult();
                        return;
                    }
                    pendingUri = FileUriHelper.getUriForFile(context,pictureFile);

                    // startCropToFile replaces pendingUri with the crop output, so the 10012 step
                    // reads the cropped file rather than this original.
                    if (needsCrop) {
                        startCropToFile(pendingUri);
                    } else {
                        callback.onUriSelected(pendingUri);
                    }

                } else {
                    deliverNullResult();
                }
                break;

            case 10011: // 相册
                // The gallery returns the picked image's Uri in the result intent; a cancelled
                // pick gives null data.
                if (data == null || data.getData() == null) {
                    deliverNullResult();
                    return;
                }

                pendingUri = data.getData();
                if (needsCrop) {
                    startCropToFile(pendingUri);
                } else {
                    callback.onUriSelected(pendingUri);
                }
                break;

            /** *********************************调起裁剪后********************************* */

            case 10012: // 裁剪
                // 裁剪后 (根据data判断是否有返回数据)
                if (data == null) {
                    // pendingUri now holds the crop output Uri, because startCrop and
                    // startCropToFile both overwrite it before launching.
                    if (pendingUri == null) {
                        // 什么都没拿到...不用管了
                        return;
                    }
                    // 没有返回数据时，根据路径决定是否重新裁剪
                    String path = pendingUri.getPath();
                    if (TextUtils.isEmpty(path)) {
                        path = pendingUri.toString();
                    }

                    // Storage or external paths and file Uris are dropped with no callback; any
                    // other Uri is cropped again through startCrop so the bitmap can come back
                    // inside the intent.
                    if (path.startsWith("//storage") || path.startsWith("/storage")
                            || path.startsWith("/external")) {
                        pendingUri = null;
                    } else {
                        if (path.startsWith("file://") || path.startsWith("file:///")) {
                            pendingUri = null;
                        } else {
                            // 根据Uri重新裁剪，成功后通过return-data返回bitmap
                            startCrop(pendingUri);
                        }
                    }
                    return;
                }

                // 裁剪后的bitmap存在intent的"data"里
                Bitmap bitmap = data.getParcelableExtra("data");
                if (bitmap != null) {
                    avatarCropped = true;
                    callback.onBitmapSelected(bitmap);
                } else {

                    // No inline bitmap was returned, so the crop output file named by pendingUri
                    // is read instead.
                    if (pendingUri != null) {

                        String path = pendingUri.getPath();
                        if (TextUtils.isEmpty(path) || !path.startsWith("file://")) {
                            path = pendingUri.toString();
                        }

                        if (path.startsWith("file://") || path.startsWith("content://")) {
                            // 加载为bitmap
                            try {
                                ContentResolver cr = context.getContentResolver();
                                InputStream inputStream = cr.openInputStream(pendingUri);
                                // decodeStream returns null for data it cannot decode, and that
                                // null is still passed to onBitmapSelected.
                                Bitmap picBitmap = BitmapFactory.decodeStream(inputStream);
                                avatarCropped = true;
                                callback.onBitmapSelected(picBitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Clearing pendingUri ends the flow, so a later 10012 result with null data stops
                // at the early return above.
                pendingUri = null;
                break;
        }
    }

    /**
     * Sends an empty result only when fragment is set; with just an activity the callback is not
     * called.
     */
    private void deliverNullResult() {
        if (fragment != null) {
            callback.onUriSelected(null);
        }
    }

    /**
     * 根据Uri调用系统自带的相机进行图片裁剪
     */
    private void startCrop(Uri uri) {
        // Requests the same 1:1, 360 by 360 crop as startCropToFile, but also asks for the bitmap
        // inside the result intent and names its output file through a FileProvider-mapped Uri.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        cropIntent.setDataAndType(uri, "image/*");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);

        cropIntent.putExtra("outputX", 360); // 照片宽
        cropIntent.putExtra("outputY", 360); // 照片高
        // 设置为true直接返回bitmap
        cropIntent.putExtra("return-data", true);
        cropIntent.putExtra("noFaceDetection", true);

        long fileName = System.currentTimeMillis();
        String path = AppConfig.picDir + "small_" + fileName + "_img.jpg";
        File file = new File(path);
        // If the output file cannot be mapped to a Uri, pendingUri is cleared and no crop starts,
        // so the flow ends with no callback.
        try {
            pendingUri = FileUriHelper.getUriForFile(context,file);
        } catch (Throwable e) {
            pendingUri = null;
            e.printStackTrace();
            return;
        }
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, pendingUri);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        launchIntent(cropIntent, 10012);
    }

    /**
     * Crop used right after a capture or gallery pick; its output goes to a timestamped file in
     * AppConfig.picDir and is read back from pendingUri in the 10012 step.
     */
    private void startCropToFile(Uri uri) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        cropIntent.setDataAndType(uri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);

        cropIntent.putExtra("outputX", 360); // 照片宽
        cropIntent.putExtra("outputY", 360); // 照片高
        long fileName = System.currentTimeMillis();
        String path = AppConfig.picDir + "small_" + fileName + "_img.jpg";
        // A plain file Uri built from the path, not one mapped through FileUriHelper.
        Uri uri1 = Uri.parse("file://" + path);
        pendingUri = uri1;
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri1);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        launchIntent(cropIntent, 10012);
    }

    /**
     * The activity is preferred over the fragment; exceptions such as ActivityNotFoundException,
     * when no app handles the intent, are swallowed, so the caller gets neither a result nor a
     * callback.
     */
    private void launchIntent(Intent cropIntent, int crop_request) {
        try {
            if (activity != null) {
                activity.startActivityForResult(cropIntent, crop_request);
            } else if (fragment != null) {
                fragment.startActivityForResult(cropIntent, crop_request);
            }
        } catch (Exception e) {

        }
    }
}
