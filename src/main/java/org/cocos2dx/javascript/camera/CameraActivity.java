/*
 * Full-screen screen that either captures a photo or picks one from the gallery, then uploads it
 * and returns the resulting url to the caller. Whether the camera is open and whether mPhotoData
 * is set decide what the main button does. After a capture the camera closes and the screen
 * switches to upload mode. Retry reopens the camera and restores the capture controls. Camera and
 * storage permissions are checked through the generated dispatcher in onCreate. Its outcomes come
 * back through the rationale, denied and never-ask handlers. Both upload paths end in the same
 * listener, which finishes the activity on success or failure.
 */
package org.cocos2dx.javascript.camera;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.garvabex.maththinking.util.FileUtils;
import com.hetaomath.cocos.R;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.cocos2dx.javascript.CocosManager;

import permissions.dispatcher.PermissionRequest;

public class CameraActivity extends AppCompatActivity {

    /**
     * Matched in onActivityResult so only the gallery pick started by the select button triggers
     * an upload.
     */
    private static final int CHOOSE_IMAGE_REQUEST_CODE = 101;
    private static final String TAG = "CameraActivity";
    /**
     * Passed as the result code to setResult on a successful upload, so the caller receives 1001
     * with the url extra rather than RESULT_OK.
     */
    private static final int REQUEST_CODE = 1001;

    private CameraView mCameraView;
    private ImageView mTakePhotoBtn;
    private ImageView mSelectImageBtn;
    private ImageView mFlashBtn;
    private TextView mReTryTakePhotoBtn;
    private RelativeLayout mCameraTipsView;
    /**
     * Bytes of the last captured picture. They are set in onPictureTaken and cleared in both
     * upload callbacks, so a non-null value means a capture is waiting to be uploaded.
     */
    private byte[] mPhotoData;

    private View.OnClickListener mFlashOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both ternaries read the flash state before setFlash runs, so they see the same old
            // value: when flash is ON the button gets the off icon and the flash is turned OFF,
            // and the reverse when it is OFF.
            mFlashBtn.setBackgroundResource(
                    mCameraView.getFlash() == Flash.ON ?
                            R.mipmap.flash_btn_off :
                            R.mipmap.flash_btn_on);
            mCameraView.setFlash(
                    mCameraView.getFlash() == Flash.ON ?
                            Flash.OFF :
                            Flash.ON);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * One button with two roles: while mCameraView.isOpened() holds it calls takePicture(); otherwise it uploads
     * the bytes the picture callback kept in mPhotoData.
     */
    private View.OnClickListener mTakePhotoOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.e(TAG, "clicked start camera");
            if (mCameraView.isOpened()) {
                // The picture arrives later in onPictureTaken, not as a return value, so this
                // click only starts the capture.
                mCameraView.takePicture();
            } else if (mPhotoData != null) {
                // The name is the user id, an underscore, the MD5 helper applied to the current
                // time in milliseconds, and ".png". For user 42 this gives "42_<digest>.png", so
                // two uploads in the same millisecond by one user get the same name.
                String fileName = CocosManager.getInstance().getUserId() + "_" + MD5Util.encodeByMD5(String.valueOf(System.currentTimeMillis())) + ".png";
                Log.e(TAG, "fileName=" + fileName);

                OSSClientManager.getInstance(getApplicationContext()).beginUpload(CameraActivity.this, fileName, mPhotoData, mOssUploadListener);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private OSSClientManager.OSSUploadListener mOssUploadListener = new OSSClientManager.OSSUploadListener() {
        @Override
        public void onOSSUploadSucc(String url) {
            // On success the url goes back to the caller as the "url" extra, the kept bytes are
            // dropped and the screen closes.
            Intent intent = new Intent();
            intent.putExtra("url", url);
            CameraActivity.this.setResult(REQUEST_CODE, intent);
            mPhotoData = null;
            CameraActivity.this.finish();
        }

        @Override
        public void onOSSUploadFail() {
            // On failure the activity finishes without calling setResult, so the caller gets the
            // default cancelled result and no url.
            Log.e(TAG, "upload fail");
            ToastUtils.show(R.string.upload_fail_text);
            mPhotoData = null;
            CameraActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order cannot change.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera);

        mCameraTipsView = findViewById(R.id.camera_tips_view);
        mCameraView = findViewById(R.id.camera);
        // Binding the camera view to this activity's lifecycle lets it open and close with the
        // activity without explicit calls in onResume or onPause.
        mCameraView.setLifecycleOwner(this);
        mFlashBtn = findViewById(R.id.flash_btn);
        mFlashBtn.setOnClickListener(mFlashOnClickListener);
        mTakePhotoBtn = findViewById(R.id.take_photo_btn);
        mTakePhotoBtn.setOnClickListener(mTakePhotoOnClickListener);

        ImageView cameraRetBtn = findViewById(R.id.camera_ret_btn);
        cameraRetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mSelectImageBtn = findViewById(R.id.select_image_btn);
        mSelectImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FileUtils.isSdcardAvailable()) {
                    PhotoUtils.openPic(CameraActivity.this, CHOOSE_IMAGE_REQUEST_CODE);
                } else {
                    ToastUtils.show(R.string.devices_no_sdcard_text);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mCameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                // The isOpened guard makes a callback that arrives after the camera was closed do
                // nothing. Closing the camera here is what sends the next main-button click down
                // the upload branch.
                if (mCameraView.isOpened()) {
                    mPhotoData = result.getData();

                    Log.e(TAG, "camera take pic comleted!");
                    mCameraView.close();

                    // Swaps the capture controls for the upload icon and the retry button; the
                    // retry handler below reverses exactly these five changes.
                    mTakePhotoBtn.setBackgroundResource(R.mipmap.start_image_upload);
                    mCameraTipsView.setVisibility(View.GONE);
                    mFlashBtn.setVisibility(View.GONE);
                    mSelectImageBtn.setVisibility(View.GONE);
                    mReTryTakePhotoBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        // This lookup comes after the picture listener is registered, but the listener only
        // touches the retry button when a picture arrives, by which time it is assigned.
        mReTryTakePhotoBtn = findViewById(R.id.retry_take_photo_btn);
        mReTryTakePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopening is skipped if the camera is already open. mPhotoData is left as it is,
                // but it is ignored while the camera is open because the main button then captures
                // instead.
                if (mCameraView != null && !mCameraView.isOpened()) {
                    mCameraView.open();

                    mTakePhotoBtn.setBackgroundResource(R.mipmap.take_pic_btn);
                    mCameraTipsView.setVisibility(View.VISIBLE);
                    mFlashBtn.setVisibility(View.VISIBLE);
                    mSelectImageBtn.setVisibility(View.VISIBLE);
                    mReTryTakePhotoBtn.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mCameraView.setAudio(com.otaliastudios.cameraview.controls.Audio.OFF);
        //设置cameraview不自动检查申请权限
        mCameraView.setRequestPermissions(false);

        // Both bounds must hold together, so the chosen picture size is at most 1280 wide and at
        // most 720 high.
        SizeSelector size = SizeSelectors.and(SizeSelectors.maxWidth(1280), SizeSelectors.maxHeight(720));
        mCameraView.setPictureSize(size);

        // Depending on current grants, this leads to startCameraOrTakePic, the rationale dialog,
        // or a system permission request whose answer comes back through
        // onRequestPermissionsResult.
        CameraActivityPermissionsDispatcher.startCameraOrTakePicWithPermissionCheck(this);

        // Stores the application in CommonKit, which AbstractToast.createView reads to inflate
        // toast views.
        CommonKit.with(getApplication());

        EyeProtectedUtil.init(getWindow(), getApplicationContext());
    }

    /**
     * Invoked by the dispatcher once both camera and storage permissions are held or granted.
     */
    void startCameraOrTakePic(){

    }
    //用户选择拒绝之后的解释
    void onShowRationaleForStartCameraOrTakePic(final PermissionRequest request) {
        // Allow calls request.proceed, which asks the system again. Cancel calls request.cancel,
        // which routes to onPermissionDeniedForStartCameraOrTakePic.
        CommonDialog dialog = new CommonDialog(CameraActivity.this);
        dialog.setCancel(R.string.common_dialog_cancel_text)
                .setPositive(R.string.common_dialog_allow_text)
                .setMessage(R.string.common_dialog_camera_permission_text)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        request.proceed();
                    }

                    @Override
                    public void onCancelClick() {
                        request.cancel();
                    }
                })
                .show();
    }
    //用户选择拒绝之后的通用提示
    void onPermissionDeniedForStartCameraOrTakePic() {
        // Acknowledging the alert restarts the permission check, so a denial loops back to the
        // rationale or request until the user grants or picks never-ask.
        new CommonAlertDialog(CameraActivity.this)
                .setMessage(R.string.camera_permission_denied)
                .setPositive(R.string.comon_alert_dialog_known_text)
                .setOnClickBottomListener(new CommonAlertDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        CameraActivityPermissionsDispatcher.startCameraOrTakePicWithPermissionCheck(CameraActivity.this);
                    }
                })
                .show();
    }
    //用户选择永远不想之后进入设置页面
    void onNeverAskAgainForStartCameraOrTakePic() {
        // The activity finishes before the system settings screen is started, so returning from
        // settings does not land back here.
        ToastUtils.show(R.string.goto_setting);
        CameraActivity.this.finish();
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any upload in flight on the shared manager so no upload callback runs against
        // this finished activity.
        OSSClientManager.getInstance(getApplicationContext()).cancel();
        if (mCameraView != null) {
            mCameraView.close();
            mCameraView = null;
        }
        mOssUploadListener = null;
    }

    // 上传从相册选择的图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled pick or any other request code leaves the screen as
        // it is.
        if (resultCode == RESULT_OK && requestCode == CHOOSE_IMAGE_REQUEST_CODE) {
            // The picked Uri is turned into a file path, and the upload works from that path
            // rather than from bytes. It uses the same naming scheme and listener as a camera
            // capture.
            String path = PhotoUtils.getPath(this, data.getData());

            String fileName = CocosManager.getInstance().getUserId() + "_" + MD5Util.encodeByMD5(String.valueOf(System.currentTimeMillis())) + ".png";
            Log.e("CameraActivity", "fileName=" + fileName);
            OSSClientManager.getInstance(getApplicationContext()).beginUpload(this, fileName, path, mOssUploadListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher route the grant results to the matching handler above.
        CameraActivityPermissionsDispatcher.onRequestPermissionsResult(CameraActivity.this, requestCode, grantResults);
    }

}
