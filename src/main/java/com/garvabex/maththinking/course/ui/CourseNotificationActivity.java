/*
 * Shows the first teacher from the launch intent, with either a panel for the teacher's WX ID or a
 * panel for a QR code, and lets the user copy the ID or save the QR image. start() puts the
 * teacher list into the intent. The base class then runs initData() and initView(). initData()
 * fills the teacherName, wxId and wxQrcodeUrl fields that the two click handlers read later.
 * Copying the ID puts wxId on the clipboard. Copying the QR code fetches the image through Fresco,
 * saves it to the gallery and then opens the WX app. An app bar offset listener fades the back
 * buttons and title as the header collapses.
 */
package com.garvabex.maththinking.course.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.course.bean.MainCourseResBean;
import com.garvabex.maththinking.login.session.WXManager;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.util.ImageUtils;

import java.util.ArrayList;

/**
 * Describe: 添加导师微信
 * 有微信号则显示微信号，否则显示二维码；两者均无则显示“微信号：无”
 */

public class CourseNotificationActivity extends BaseAppCompatActivity {

    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.toolbar_title)
    TextView mTitleView;
    @BindView(R.id.v_white_back)
    View mWhiteBack;
    @BindView(R.id.v_black_back)
    View mBlackBack;
    @BindView(R.id.tv_teacher_wx)
    TextView mWxView;
    @BindView(R.id.tv_teacher_name)
    TextView mNameView;
    @BindView(R.id.llWXCodeQrcodeCopy)
    TextView llWXCodeQrcodeCopy;
    @BindView(R.id.relWXCodeQrcodeAvatarTeacherName)
    TextView relWXCodeQrcodeAvatarTeacherName;
    @BindView(R.id.tv_copy_wx)
    View mCopyView;
    @BindView(R.id.view_info)
    RelativeLayout relWXCodeID;
    @BindView(R.id.relWXCodeQrcode)
    RelativeLayout relWXCodeQrcode;
    @BindView(R.id.iv_teacher_avatar)
    SimpleDraweeView mHeadView;
    @BindView(R.id.relWXCodeQrcodeAvatar)
    SimpleDraweeView relWXCodeQrcodeAvatar;
    @BindView(R.id.relWXCodeQrcodeQrcode)
    SimpleDraweeView relWXCodeQrcodeQrcode;
    /**
     * Holds the list read from the "teachers_key" extra; only element 0 is ever displayed.
     */
    private ArrayList<MainCourseResBean.Teacher> teachers;
    /**
     * Stays null until initData() finds a non-empty list, so the copy handlers' empty checks also
     * cover a missing or empty list.
     */
    private String teacherName, wxId, wxQrcodeUrl;

    @Override
    protected void onCreateBundle(Bundle bundle) {

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_notification;
    }

    /**
     * The list must be Serializable as passed, because initData() reads it back with
     * getSerializableExtra under the same key.
     */
    public static void start(Activity activity, ArrayList<MainCourseResBean.Teacher> teachers){
        Intent intent = new Intent(activity, CourseNotificationActivity.class);
        intent.putExtra("teachers_key", teachers);
        activity.startActivity(intent);
    }

    @OnClick(R.id.tv_copy_wx)
    public void copyWx(View v){
        // TextUtils.isEmpty treats null and "" alike, so a teacher with no ID gets the toast
        // instead of an empty clipboard entry.
        if (TextUtils.isEmpty(wxId)) {
            ToastUtils.show("导师微信号不存在");
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", wxId);
        clipboardManager.setPrimaryClip(clip);
        ToastUtils.show("复制成功");
    }

    @OnClick(R.id.llWXCodeQrcodeCopy)
    public void copyWxQrcode(View v){
        if (TextUtils.isEmpty(wxQrcodeUrl)) {
            ToastUtils.show("导师微信二维码不存在");
            return;
        }

        try {
            // The try only catches errors raised while starting the fetch; the download and save
            // finish later in the subscriber, which reports its own toasts.
            saveQrcode(wxQrcodeUrl, "/sdcard/DCIM/Camera");
        } catch (Exception e){
            e.printStackTrace();
            ToastUtils.show("复制失败");
        }
    }

    @Override
    protected void initData() {
        // An unchecked cast; if the extra is absent the result is null and the guard below skips
        // all view setup.
        teachers = (ArrayList<MainCourseResBean.Teacher>)getIntent().getSerializableExtra("teachers_key");
        if (null != teachers && teachers.size() > 0) {
            teacherName = teachers.get(0).getName();
            mNameView.setText(teacherName);
            relWXCodeQrcodeAvatarTeacherName.setText(teacherName);
            mHeadView.setImageURI(teachers.get(0).getHeadimg());
            relWXCodeQrcodeAvatar.setImageURI(teachers.get(0).getHeadimg());
            // wxQrcodeUrl gets the raw value here; only the QR branch below normalizes it, so when
            // an ID exists the field keeps the unprefixed value.
            wxId = teachers.get(0).getmWxId();
            wxQrcodeUrl = teachers.get(0).getmWxQrcode();
            String qrcode = teachers.get(0).getmWxQrcode();

            // The ID takes priority: with both an ID and a QR code, only the ID panel is shown.
            if (!TextUtils.isEmpty(wxId)) {
                //导师微信号不为空，拷贝微信
                mWxView.setText(String.format("微信号：%s", wxId));
                relWXCodeQrcode.setVisibility(View.GONE);
                relWXCodeID.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(qrcode)) {
                //导师微信号为空并且二维码不为空，拷贝二维码
                if (qrcode.startsWith("//")) {
                    wxQrcodeUrl = "https:" + qrcode;
                } else {
                    wxQrcodeUrl = qrcode;
                }
                relWXCodeQrcodeQrcode.setImageURI(wxQrcodeUrl);
                relWXCodeQrcode.setVisibility(View.VISIBLE);
                relWXCodeID.setVisibility(View.GONE);
            } else {
                // With neither value, panel visibility is left as the layout defines it; only the
                // text changes.
                mWxView.setText("微信号：无");
            }
        }
    }

    @Override
    protected void initView() {
        // The header starts expanded, so only the white back button is meant to be visible at
        // first.
        mBlackBack.setVisibility(View.INVISIBLE);

        mCollapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        mCollapsingToolbarLayout.setExpandedTitleGravity(Gravity.CENTER);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Worked example with a total scroll range of 400, so half is 200 by integer
                // division: dy 50 gives alpha (200-50)/200 = 0.75 on the white side; dy 300 gives
                // blackAlpha (300-200)/200 = 0.5 and shows the title. At dy exactly 200 neither
                // branch runs, and the views keep their last state.
                int dy = Math.abs(verticalOffset);
                if (dy < appBarLayout.getTotalScrollRange()/2) {
                    float alpha = (appBarLayout.getTotalScrollRange()/2 - dy * 1.0f)/(appBarLayout.getTotalScrollRange()/2);
                    // Fields can be null once the view binding has been unbound, while the
                    // listener can still fire, so each view is checked first.
                    if (null != mBlackBack) {
                        mBlackBack.setAlpha(alpha);
                        mBlackBack.setVisibility(View.INVISIBLE);
                    }

                    if (null != mTitleView) {
                        mTitleView.setAlpha(alpha);
                        mTitleView.setText("");
                    }

                } else if (dy > appBarLayout.getTotalScrollRange()/2) {
                    float blackAlpha = 1.0f * (dy - appBarLayout.getTotalScrollRange()/2) * 1.0f/(appBarLayout.getTotalScrollRange()/2);
                    if (null != mBlackBack) {
                        mBlackBack.setVisibility(View.VISIBLE);
                        mBlackBack.setAlpha(blackAlpha);
                    }

                    if (null != mTitleView) {
                        mTitleView.setAlpha(blackAlpha);
                        mTitleView.setText("添加导师");
                    }
                }
            }
        });

    }

    /**
     * Both back buttons are bound here, so whichever one is visible closes the screen.
     */
    @OnClick({R.id.v_white_back, R.id.v_black_back})
    public void clickHeader(View v){
        finish();
    }


    /**
     * Builds a Fresco request for the URL and fetches the decoded image. The subscriber runs on
     * the UI thread through UiThreadImmediateExecutorService, which allows the toasts and the
     * gallery save to run there. The folder argument is not used.
     */
    private void saveQrcode(String url, final String folder) {
        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setProgressiveRenderingEnabled(true)
                        .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                // A null bitmap is reported with the same "image not present" toast as a failed
                // save.
                if(bitmap != null) {
                    try {
                        // An empty returned path is treated as failure; only a non-empty path
                        // counts as saved and leads on to opening the WX app.
                        String savePath = ImageUtils.saveBitmapToGallery(CourseNotificationActivity.this,bitmap);
                        if (!TextUtils.isEmpty(savePath)) {
                            ToastUtils.show("保存成功");
                            WXManager.getInstance().getApi().openWXApp();
                        } else {
                            ToastUtils.show("图片不存在，请等待下载完成或尝试重进");
                        }
                    }catch (Exception e){
                        ToastUtils.show("图片不存在，请等待下载完成或尝试重进");
                    }
                } else {
                    ToastUtils.show("图片不存在，请等待下载完成或尝试重进");
                }
            }

            // Fetch failures are ignored here, so a failed download shows no toast at all.
            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());
    }
}
