/*
 * Lets the user edit a child profile (avatar, gender, nickname, real name, birthday) and submit it
 * to the server. initData fills the form from the session's cached UserInfoResBean, and every text
 * change, gender tap or birthday pick calls updateCommitState to toggle the commit button's
 * selected look. A picked avatar is written to a JPEG and uploaded with an OSS token: a cached,
 * unexpired token from preferences is used directly; otherwise ImageReportPresenter fetches one
 * and onReportSuccess caches it and continues the upload, and the returned URL goes into
 * avatarUrl. Commit checks the network, runs validateInput, builds the bean and hands it to
 * UserInfoUpdatePresenter, whose answer arrives in showUserInfoSaved. In forced mode the back view
 * is hidden and the back key is swallowed.
 */
package com.garvabex.maththinking.myself.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.config.AppConfig;
import com.garvabex.maththinking.config.PermissionConstants;
import com.garvabex.maththinking.login.event.LoginState;
import com.garvabex.maththinking.login.event.SessionState;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.main.event.ActiveFlag;
import com.garvabex.maththinking.myself.bean.UserInfoResBean;
import com.garvabex.maththinking.myself.presenter.UserInfoUpdatePresenter;
import com.garvabex.maththinking.myself.view.UserInfoSaveContract;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.reporter.presenter.ImageReportPresenter;
import com.garvabex.maththinking.reporter.callback.EventCallbacks;
import com.garvabex.maththinking.util.AvatarPicker;
import com.garvabex.maththinking.util.BadgePrefs;
import com.garvabex.maththinking.util.DateUtils;
import com.garvabex.maththinking.util.MaxLengthInputFilter;
import com.garvabex.maththinking.util.Md5Util;
import com.garvabex.maththinking.util.NetworkUtil;
import com.garvabex.maththinking.util.OssUploader2;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.maththinking.view.CommonAlertDialog;
import com.garvabex.maththinking.view.CommonDialog;
import com.garvabex.videoplayer.d.PrefsManager;

import org.cocos2dx.javascript.impanel.messagelist.bean.ImOssGetToeknBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the view for two presenters, each attached as this: UserInfoUpdatePresenter answers in
 * showUserInfoSaved, and ImageReportPresenter answers in onReportSuccess or onReportError.
 */
public class EditPersonDataActivity extends BaseAppCompatActivity implements
        UserInfoSaveContract.UserInfoSaveView, EventCallbacks.EventResultCallback {

    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.v_back)
    View mBackView;
    @BindView(R.id.iv_user_avatar)
    SimpleDraweeView mAvatarView;
    @BindView(R.id.ll_boy)
    View vBoySexView;
    @BindView(R.id.ll_girl)
    View vGirlSexView;
    @BindView(R.id.et_nickname)
    EditText mNickNameView;
    @BindView(R.id.et_realname)
    EditText mRealNameView;
    @BindView(R.id.tv_birthday)
    TextView mBirthdayView;
    @BindView(R.id.btn_commit)
    Button mCommitView;

    /**
     * Evaluated once, when the class is loaded, so it holds the user id that was current at that
     * moment, not the id of a later login.
     */
    private static final String cropAvatarName =
            UserSessionManager.getInstance().getUserId() + "_ht_crop_avtar.jpg";

    private AvatarPicker imagePicker;
    private com.bigkoo.pickerview.view.TimePickerView birthdayPicker;

    /**
     * Zero means no birthday is set; initBirthdayPicker then opens the wheel on 2010-01-01
     * instead.
     */
    private long birthdayMillis;
    /**
     * Stays -1 until a gender is loaded or tapped; while it is -1, updateCommitState leaves the
     * button unselected and validateInput rejects the form.
     */
    private int childGender = -1;
    /**
     * Taken from the session, from a fixed default when the session has none, or from a finished
     * upload; buildUserInfo sends it and showUserInfoSaved evicts it from the image caches.
     */
    private String avatarUrl;
    private UserInfoUpdatePresenter updateUserInfoPresenter;
    private ImageReportPresenter ossUploadPresenter;
    private File avatarFile;
    private boolean forceEdit; //强制信息完善标记
    /**
     * The bean sent by the last commit; showUserInfoSaved saves it to the session only when it is
     * non-null.
     */
    private UserInfoResBean pendingUserInfo;

    /**
     * The boolean goes into the "isForceEditKey" extra, which initData reads to choose forced
     * mode.
     */
    public static void start(Activity context, boolean force) {
        Intent intent = new Intent(context, EditPersonDataActivity.class);
        intent.putExtra("isForceEditKey", force);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_userinfo;
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        initListeners();
    }

    /**
     * Both name fields share one watcher and one focus listener, and each is capped by
     * MaxLengthInputFilter(16). A bitmap chosen in AvatarPicker goes straight to
     * saveAndUploadAvatar.
     */
    private void initListeners() {
        mNickNameView.addTextChangedListener(textWatcher);
        mRealNameView.addTextChangedListener(textWatcher);
        mNickNameView.setFilters(new InputFilter[]{new MaxLengthInputFilter(16)});
        mRealNameView.setFilters(new InputFilter[]{new MaxLengthInputFilter(16)});

        mNickNameView.setOnFocusChangeListener(focusChangeListener);
        mRealNameView.setOnFocusChangeListener(focusChangeListener);
        imagePicker = new AvatarPicker(this, new AvatarPicker.EmptyResultCallback() {
            @Override
            public void onBitmapSelected(Bitmap resultBitmap) {
                super.onBitmapSelected(resultBitmap);
                // A write failure is only printed, so no upload starts and avatarUrl keeps its
                // previous value.
                try {
                    saveAndUploadAvatar(resultBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, true);
    }

    /**
     * 头像上传OSS
     */
    private void saveAndUploadAvatar(Bitmap bitmap) throws IOException {
        // Creates the picture directory when it is missing, so the FileOutputStream below can open
        // the file.
        File pictureFile = new File(AppConfig.picDir);
        if (!pictureFile.exists()) {
            pictureFile.mkdirs();
        }
        // The name is the MD5 of the current millis, so each pick writes a new file, and the same
        // name becomes the OSS object key in uploadAvatar.
        avatarFile = new File(AppConfig.picDir, Md5Util.md5(System.currentTimeMillis() + "") + ".jpg");
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(avatarFile));
        // Quality 100 keeps the full JPEG quality; the stream is flushed and closed before the
        // existence check below.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();


        if (!avatarFile.exists()) {
            ToastUtils.show("未知错误，请稍后再试");
            return;
        } else {
            // Both values are written by onReportSuccess: the token as JSON and the
            // server-minus-local clock offset in milliseconds.
            String ossInfo = PrefsManager.getInstance(getApplicationContext()).getString("oss_info");
            Gson gson = new Gson();
            ImOssGetToeknBean tokenBean = gson.fromJson(ossInfo, ImOssGetToeknBean.class);
            long currentTimeDifference = PrefsManager.getInstance(getApplicationContext()).getLong("difference_time");
            // tokenBean == null is tested first, so getExpiration is never called on null. A token
            // is refetched when nothing is cached or when local time plus the stored offset
            // exceeds the expiration. Example: offset 500 and local time 1,000,000 compare 1,000,500
            // against getExpiration().
            if (tokenBean == null || TextUtils.isEmpty(ossInfo) || System.currentTimeMillis() + currentTimeDifference > tokenBean.getExpiration()) {
                // The presenter is created lazily and reused, and it is attached again before each
                // fetch; the token arrives in onReportSuccess, which continues the upload.
                if (ossUploadPresenter == null) {
                    ossUploadPresenter = new ImageReportPresenter();
                }
                ossUploadPresenter.attachView(this);
                ossUploadPresenter.fetchOssToken();
            } else {
                uploadAvatar(tokenBean);
            }
        }
        System.out.println("OSS name = " + avatarFile.getName() + "     path = " + getAvatarUri(avatarFile.getName(), true).getPath());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (imagePicker != null && !imagePicker.avatarCropped) {
            imagePicker.avatarCropped = false;
        }
    }


    /**
     * A new SimpleDateFormat is built on every call; 7 March 2015, for example, becomes
     * "2015年03月07日".
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }

    /**
     * Only changes the button's selected look; the click still reaches onViewClick, where
     * validateInput does the real checks. The birthday counts as missing while the label still
     * shows the placeholder text "请选择宝贝生日".
     */
    private void updateCommitState() {
        if ((childGender == -1)
                || TextUtils.isEmpty(mNickNameView.getText().toString())
                || TextUtils.isEmpty(mRealNameView.getText().toString())
                || TextUtils.equals(mBirthdayView.getText().toString(), "请选择宝贝生日")) {
            mCommitView.setSelected(false);
        } else {
            mCommitView.setSelected(true);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        // Runs after every edit to either name field, so the button look follows typing and
        // clearing.
        @Override
        public void afterTextChanged(Editable editable) {
            updateCommitState();
        }

    };

    /**
     * When either name field loses focus, the soft keyboard is hidden from that field's window.
     */
    private View.OnFocusChangeListener focusChangeListener = (view, hasFocus) -> {
        if (!hasFocus) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };

    @Override
    protected void initData() {
        // Defaults to false, so a launch without the extra opens the normal edit mode with the
        // back view shown.
        forceEdit = getIntent().getBooleanExtra("isForceEditKey", false);
        mTitleView.setText(forceEdit ? getResources().getString(R.string.myself_input_self_data_text)
                : getResources().getString(R.string.myself_modify_self_data_text));
        mBackView.setVisibility(forceEdit ? View.GONE : View.VISIBLE);
        mAvatarView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

        // Forced mode hides all badges and posts ActiveFlag(false) and LoginState(false) on the
        // EventBus before the form is filled.
        if (forceEdit) {
            BadgePrefs.getInstance().hideAllBadges();
            org.greenrobot.eventbus.EventBus.getDefault().post(new ActiveFlag(false));
            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginState(false));
        }

        UserInfoResBean userInfoBean = UserSessionManager.getInstance().getUserInfo();
        // Without cached user info the fields stay blank, and the birthday picker is never built,
        // so tapping the birthday label does nothing.
        if (userInfoBean != null) {
            if (mAvatarView != null) {
                if (!TextUtils.isEmpty(userInfoBean.getChildAvatar())) {
                    mAvatarView.setImageURI(Uri.parse(userInfoBean.getChildAvatar()));
                    avatarUrl = userInfoBean.getChildAvatar();
                } else {
                    // A fixed default avatar URL is sent on commit when the user has no avatar and
                    // uploads none.
                    avatarUrl = "https://cdn.example/10614401_aa785c10ee71366b8a5b4923345d04e0.png";
                }
            }

            // Only a positive timestamp is shown; otherwise birthdayMillis stays 0 and the label
            // keeps its text from the layout.
            if (userInfoBean.getChildBirthday() > 0) {
                birthdayMillis = userInfoBean.getChildBirthday();
                mBirthdayView.setText(DateUtils.formatDate(birthdayMillis));
                mBirthdayView.setTextColor(Color.parseColor("#ff333333"));
            }

            // Called after birthdayMillis is set, so the wheel opens on the stored birthday.
            initBirthdayPicker();

            String nickName = "";
            if (!StringUtils.isEmpty(userInfoBean.getChildNickname())) {
                nickName = userInfoBean.getChildNickname();
            }
            mNickNameView.setText(nickName);

            if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
                mRealNameView.setText(userInfoBean.getNickname());
            }

            //0：表示女生；1：表示男生
            if (userInfoBean.getChildGender() == 0) {
                vGirlSexView.setSelected(true);
                vBoySexView.setSelected(false);
                childGender = 0;
            } else if (userInfoBean.getChildGender() == 1) {
                vBoySexView.setSelected(true);
                vGirlSexView.setSelected(false);
                childGender = 1;
            } else {
                vBoySexView.setSelected(false);
                vGirlSexView.setSelected(false);
            }
            // Sets the initial button look from the loaded values, since setText may run before or
            // without the watcher seeing a complete form.
            updateCommitState();
        }

    }

    /**
     * Builds the picker only once. It shows year, month and day wheels from 1970-01-01 to today,
     * starting on the stored birthday or on 2010-01-01 (Calendar months start at 0, so 0 is
     * January).
     */
    private void initBirthdayPicker() {
        if (birthdayPicker == null) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            Calendar selectedDate = Calendar.getInstance();

            if (birthdayMillis != 0) {
                selectedDate.setTimeInMillis(birthdayMillis);
            } else {
                selectedDate.set(2010, 0, 1);
            }
            startDate.set(1970, 0, 1);
            // Sets today's year, month and day on endDate, so no birthday later than today can be
            // picked.
            endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));

            //时间选择器
            birthdayPicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Darkens the label, shows the date in the yyyy年MM月dd日 format, stores its
                    // millis and re-checks the commit state.
                    mBirthdayView.setTextColor(Color.parseColor("#ff333333"));
                    mBirthdayView.setText(formatDate(date));
                    birthdayMillis = date.getTime();
                    updateCommitState();
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setTitleBgColor(0xffFCFCFC)
                    .setSubmitColor(Color.parseColor("#ffff8134"))
                    .setCancelColor(Color.parseColor("#ff999999"))
                    .setLabel("年", "月", "日", "", "", "")
                    .build();

            // Brings the bottom menu back on every dismiss, matching hideBottomMenu, which runs
            // just before show in onViewClick.
            birthdayPicker.setOnDismissListener(new com.bigkoo.pickerview.listener.OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    showBottomMenu();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the picker, which calls onBitmapSelected once it has a bitmap.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.v_back, R.id.iv_user_avatar, R.id.btn_commit, R.id.tv_birthday, R.id.ll_boy, R.id.ll_girl})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.v_back:
                // Posts SessionState before finishing, which is the same event a successful save
                // posts.
                org.greenrobot.eventbus.EventBus.getDefault().post(new SessionState());
                finish();
                break;
            case R.id.iv_user_avatar:
                // With permissions held, or when a rationale should be shown, the dispatcher
                // handles the request; otherwise the app's own camera dialog is shown first.
                if (!permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) this, PermissionConstants.CAMERA_PERMISSIONS)) {
                    if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(this, PermissionConstants.CAMERA_RATIONALE_PERMISSIONS)) {
                        EditPersonDataPermissionsDispatcher.checkPermissionsWithCheck(this);
                    } else {
                        showCameraPermissionDialog();
                    }
                } else {
                    EditPersonDataPermissionsDispatcher.checkPermissionsWithCheck(this);
                }
                break;
            case R.id.ll_boy:
                childGender = 1;
                vGirlSexView.setSelected(false);
                vBoySexView.setSelected(true);
                updateCommitState();
                break;
            case R.id.ll_girl:
                childGender = 0;
                vGirlSexView.setSelected(true);
                vBoySexView.setSelected(false);
                updateCommitState();
                break;
            case R.id.tv_birthday:
                if (birthdayPicker != null) {
                    hideBottomMenu();
                    birthdayPicker.show();
                }
                break;
            case R.id.btn_commit:
                // Checked before validation, so an offline tap shows only the network toast and
                // builds nothing.
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtils.show("网络异常，请稍候重试");
                    return;
                }
                // Only a valid form is built and sent; the presenter is created lazily, attached
                // again, and answers in showUserInfoSaved.
                if (validateInput()) {
                    pendingUserInfo = buildUserInfo();
                    if (updateUserInfoPresenter == null) {
                        updateUserInfoPresenter = new UserInfoUpdatePresenter();
                    }
                    updateUserInfoPresenter.attachView(this);
                    updateUserInfoPresenter.updateUserInfo(pendingUserInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its toast: gender, nickname
     * empty, nickname characters, real name empty, real name characters. Example: a nickname of "
     * " becomes "" after spaces are removed, so the nickname toast is shown.
     */
    private boolean validateInput() {
        if (childGender == -1) {
            ToastUtils.show(R.string.complete_info_sex_toast);
            return false;
        } else if (TextUtils.isEmpty(mNickNameView.getText().toString()) || TextUtils.isEmpty(mNickNameView.getText().toString().replaceAll(" ", ""))) {
            ToastUtils.show(R.string.complete_info_nickname_toast);
            return false;
        } else if (!StringUtils.isChineseOrAlphanumeric(mNickNameView.getText().toString())) {
            ToastUtils.show(R.string.complete_info_nickname_nomatch_toast);
            return false;
        } else if (TextUtils.isEmpty(mRealNameView.getText().toString()) || TextUtils.isEmpty(mRealNameView.getText().toString().replaceAll(" ", ""))) {
            ToastUtils.show(R.string.complete_info_realname_toast);
            return false;
        } else if (StringUtils.containsDigit(mRealNameView.getText().toString()) || !StringUtils.isChineseOrLetters(mRealNameView.getText().toString())) {
            ToastUtils.show(R.string.complete_info_realname_nomatch_toast);
            return false;
        }
        return true;
    }

    private UserInfoResBean buildUserInfo() {
        // Writes the form values into the bean returned by the session, and the id is the session
        // user id cast from long to int.
        UserInfoResBean userInfoBean = UserSessionManager.getInstance().getUserInfo();
        userInfoBean.setChildAvatar(avatarUrl);
        userInfoBean.setChildGender(childGender);
        userInfoBean.setNickname(mRealNameView.getText().toString());
        userInfoBean.setChildNickname(mNickNameView.getText().toString());
        userInfoBean.setChildBirthday(birthdayMillis);
        userInfoBean.setId((int) UserSessionManager.getInstance().getUserId());

        return userInfoBean;
    }

    /**
     * On success, the avatar URL is evicted from Fresco's memory cache and both disk caches, so
     * the view reloads it and does not show a cached image. The bean is then saved, SessionState
     * is posted and the screen closes.
     */
    @Override
    public void showUserInfoSaved(Object result) {
        if (result != null && pendingUserInfo != null) {
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(avatarUrl));
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getMainFileCache().remove(new SimpleCacheKey(avatarUrl));
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getSmallImageFileCache().remove(new SimpleCacheKey(avatarUrl));
            mAvatarView.setImageURI(avatarUrl);
            UserSessionManager.getInstance().saveUserInfo(pendingUserInfo);
            ToastUtils.show(R.string.userinfo_modify_succ_text);
            org.greenrobot.eventbus.EventBus.getDefault().post(new SessionState());
            finish();
        } else {
            ToastUtils.show(R.string.userinfo_modify_fail_text);
            // In forced mode a failed save still closes the screen; in normal mode the user stays
            // to retry.
            if (forceEdit) {
                finish();
            }
        }
    }

    /**
     * Reached through EditPersonDataPermissionsDispatcher once the camera permissions are granted,
     * and opens the avatar options.
     */
    void onPermissionsGranted() {
        imagePicker.showAvatarOptions();
    }

    /**
     * Get Uri to an image file in the external pictures directory
     *
     * @param fileName      Image name
     * @param useFileSystem Whether to return a plain file Uri instead of a FileProvider Uri
     */
    private Uri getAvatarUri(String fileName, boolean useFileSystem) {
        // Points into the app's external pictures directory and creates that directory when it is
        // missing.
        File pictureFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/" + fileName);
        if (pictureFile.getParentFile() != null && !pictureFile.getParentFile().exists()) {
            pictureFile.getParentFile().mkdirs();
        }
        // A FileProvider URI with the package authority is returned only on Android N and later
        // and only when useFileSystem is false; otherwise a plain file URI is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !useFileSystem) {
            return FileProvider.getUriForFile(this, "com.garvabex.maththinking", pictureFile);
        }
        return Uri.fromFile(pictureFile);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher maps the result to onPermissionsGranted, onPermissionsDenied or
        // onPermissionsNeverAskAgain.
        EditPersonDataPermissionsDispatcher.onRequestResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher before it asks again; the request continues only through the
     * dialog's buttons.
     */
    void showRationaleForPermissions(permissions.dispatcher.PermissionRequest request) {
        showPermissionRationale(request);
    }

    private void showPermissionRationale(permissions.dispatcher.PermissionRequest request) {
        new CommonDialog(this)
                .setCancelText(R.string.common_dialog_cancel_text)
                .setPositiveText(R.string.common_dialog_allow_text)
                .setMessage(R.string.common_dialog_camera_permission_text)
                .setListener(new CommonDialog.DialogListener() {
                    @Override
                    public void onPositiveClick() {
                        // proceed lets the dispatcher show the system permission prompt, while
                        // cancel ends the request.
                        request.proceed();
                    }

                    @Override
                    public void onCancelClick() {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * The dialog's only button calls openAvatarPicker, which starts the permission check again.
     */
    void onPermissionsDenied() {
        new CommonAlertDialog(this)
                .setMessage(R.string.camera_permission_denied)
                .setPositiveText(R.string.comon_alert_dialog_known_text)
                .setPositiveListener(() -> openAvatarPicker())
                .show();
    }

    private void openAvatarPicker() {
        EditPersonDataPermissionsDispatcher.checkPermissionsWithCheck(EditPersonDataActivity.this);
    }

    void onPermissionsNeverAskAgain(){
        // Opens the system's general settings screen, where the permission can be granted by hand.
        Intent intent = new Intent("android.settings.SETTINGS");
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing the back key in forced mode means a save or a failed save is the only way to
        // leave.
        if (keyCode == KeyEvent.KEYCODE_BACK && forceEdit) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the profile update presenter.
        if (updateUserInfoPresenter != null) {
            updateUserInfoPresenter.cancel();
        }
    }

    /**
     * Shown when the permissions are missing and no rationale is due: Allow requests them through
     * the dispatcher, and Cancel shows the denied dialog.
     */
    private void showCameraPermissionDialog() {
        new CommonDialog(this)
                .setCancelText(R.string.common_dialog_cancel_text)
                .setPositiveText(R.string.common_dialog_allow_text)
                .setMessage(R.string.common_dialog_camera_permission_text)
                .setListener(new CommonDialog.DialogListener() {
                    @Override
                    public void onPositiveClick() {
                        EditPersonDataPermissionsDispatcher.checkPermissionsWithCheck(EditPersonDataActivity.this);
                    }

                    @Override
                    public void onCancelClick() {
                        onPermissionsDenied();
                    }
                })
                .show();
    }


    @Override
    public void onReportSuccess(Object result) {
        // Ignored when no avatar file exists. Otherwise the token JSON and the offset are cached
        // for the expiry check in saveAndUploadAvatar; a server time of 1,000,500 and a local time
        // of 1,000,000 store 500.
        if (result != null && avatarFile != null) {
            ImOssGetToeknBean tokenBean = (ImOssGetToeknBean) result;
            Gson gson = new Gson();
            PrefsManager.getInstance(getApplicationContext()).putString("oss_info", gson.toJson(tokenBean));
            PrefsManager.getInstance(getApplicationContext()).putLong("difference_time", tokenBean.getCurrentTs() - System.currentTimeMillis());
            uploadAvatar(tokenBean);
        }
    }

    private void uploadAvatar(ImOssGetToeknBean tokenBean) {
        // The local file name becomes the object name. The bucket and the temporary credentials
        // come from the token.
        OssUploader2.getInstance(this).upload(avatarFile.getName(), avatarFile.getPath(), new OssUploader2.UploadCallback() {
            @Override
            public void onUploaded(String url) {
                // avatarUrl is set before the UI runnable is posted, and the view is updated
                // through runOnUiThread because this callback may not run on the main thread.
                avatarUrl = url;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAvatarView != null && !TextUtils.isEmpty(avatarUrl)) {
                            mAvatarView.setImageURI(avatarUrl);
                            updateCommitState();
                        }
                    }
                });
            }

            @Override
            public void onError() {
                ToastUtils.show(R.string.avtar_upload_fail);
            }
        }, tokenBean.getBucket(), tokenBean.getAccessKeyId(), tokenBean.getAccessKeySecret(), tokenBean.getSecurityToken());
    }

    @Override
    public void onReportError(long currentModule, String errorMsg) {
        // A failed token fetch shows the same toast as a failed upload.
        ToastUtils.show(R.string.avtar_upload_fail);
    }
}
