/*
 * Shows a course step's note screen, where a student either views earlier answer images with
 * teacher remarks or picks new images and submits them. initData reads the step ids from the
 * Intent and asks CourseNotePresenter for the saved result, and showNoteResult fills three grids
 * or an empty upload grid. Images from the album or camera arrive through ImagePickCallback and
 * are appended to answerList. Submitting uploads the first pending local path, and each success
 * removes that entry, records its URL and calls submitNote again on the UI thread. The loop ends
 * when no path is left, and the URLs are then sent as one CourseNoteImageBean. The isUploading
 * flag blocks a second chain while one is running.
 */
package com.garvabex.maththinking.course.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.mvp.contract.CourseNoteView;
import com.garvabex.maththinking.mvp.presenter.CourseNotePresenter;
import com.garvabex.maththinking.course.bean.CourseNoteImageBean;
import com.garvabex.maththinking.course.bean.CourseNoteResultResBean;
import com.garvabex.maththinking.user.manager.UserManager;
import com.garvabex.maththinking.utils.OssUploadUtil;
import com.garvabex.maththinking.utils.ImagePickCallback;
import com.garvabex.maththinking.utils.ImagePickUtil;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.utils.HashUtil;
import com.garvabex.maththinking.utils.PathUtil;
import com.garvabex.maththinking.utils.SdCardUtil;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.view.ModifyAvatarDialog;
import com.garvabex.maththinking.view.UploadObserver;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements ImagePickCallback so picked or captured images come back to this activity, and
 * CourseNoteView so the presenter can deliver showNoteResult and onSubmitSuccess.
 */
public class CourseNoteActivity extends BaseAppCompatActivity implements ImagePickCallback, CourseNoteView {


    /**
     * Set by CourseNoteActivity_ViewBinding and cleared to null when it unbinds.
     */
    @BindView(R.id.action_bar_back)
    SimpleDraweeView mActionBackBar;

    private LinearLayout resultLayout;
    private TextView changeResultText;
    /**
     * These ids are filled from Intent extras in initData, defaulting to 0 when an extra is
     * absent, and are used both for the result query and for the submitted bean.
     */
    private int classId;
    private int courseUnionId;
    private int chapterId;
    private int unitId;
    private int levelId;
    private int paperId;
    private int partId;
    private int questionId;
    private int templateId;
    /**
     * The content block is shown only when this is non-empty.
     */
    private String description;
    /**
     * Passed to the teacher adapter together with the remark list.
     */
    private String teacherName;
    private RecyclerView uploadRecycler;
    private RecyclerView resultRecycler;
    private RecyclerView teacherRecycler;
    private CourseNoteUploadAdapter uploadAdapter;
    private CourseNoteResultAdapter resultAdapter;
    private CourseNoteTeacherAdapter teacherAdapter;
    private CourseNotePresenter presenter;
    //用于缓存拍照时候传递的uri
    private Uri imageUri;
    /**
     * Holds images picked locally that still wait for upload, each with a non-empty path. Entries
     * are removed one by one as their uploads succeed.
     */
    private ArrayList<CourseNoteResultResBean.AnswerListBean> answerList = new ArrayList<>();
    /**
     * URLs in upload order; each index becomes the pageId of its answer on submit.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();
    /**
     * Volatile because the upload failure callback clears it outside the runOnUiThread block used
     * on success.
     */
    private volatile boolean isUploading;
    private static final String COURSE_NOTE_AVATAR_NAME = UserManager.getInstance().getUserId() + "_ht_crop_avtar.jpg";

    private MediaPlayer mediaPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_note;
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        getIntent().getIntExtra("classCourseId", 0);
        // Every id read below defaults to 0 when its extra is missing.
        courseUnionId = getIntent().getIntExtra("courseUnionId_key", 0);
        chapterId = getIntent().getIntExtra("chapter_key", 0);
        unitId = getIntent().getIntExtra("unit_key", 0);
        levelId = getIntent().getIntExtra("level_key", 0);
        paperId = getIntent().getIntExtra("paperid_key", 0);
        partId = getIntent().getIntExtra("part_key", 0);
        questionId = getIntent().getIntExtra("question_key", 0);
        templateId = getIntent().getIntExtra("template_key", 0);
        classId = getIntent().getIntExtra("class_id_key", 0);
        description = getIntent().getStringExtra("description_key");
        teacherName = getIntent().getStringExtra("teacher_key");
        // Must run after the fields above are set, since the query sends them.
        loadCourseNote();
    }

    private void loadCourseNote() {
        // The presenter is created lazily both here and in submitNote, so whichever runs first
        // builds and attaches it.
        if (presenter == null) {
            presenter = new CourseNotePresenter();
            presenter.attachView(this);
        }
        // The user id is a long cast to int, so a value beyond int range would wrap.
        presenter.getCourseNoteResult((int) UserManager.getInstance().getUserId(), chapterId, courseUnionId, templateId, unitId);
    }

    private void submitNote() {
        // Ignores taps while an upload is in flight, so a double tap cannot start two chains.
        if (isUploading) {
            return;
        }
        boolean isT = true; // 当list为空或者没有图片需要上传的情况下为true
        // Starts only one upload per call, for the first entry that has a path, then breaks. With
        // three picked images, index 0 uploads; on success it is removed and the next call uploads
        // the new index 0. After the third, isT stays true and the note is submitted.
        if (answerList != null && answerList.size() > 0) {
            for (int i = 0; i < answerList.size(); i++) {
                if (!TextUtils.isEmpty(answerList.get(i).getPath())) {
                    isT = false;
                    // When PathUtil rejects the path, a toast with the 1-based image number is
                    // shown, but the upload still starts.
                    if(!PathUtil.isValid(answerList.get(i).getPath())){
                        ToastUtils.show("第"+(i+1)+"张图片正在上传");
                    }
                    isUploading = true;
                    uploadImage(answerList.get(i).getPath(), i);
                    break;
                }
            }
        }
        int uploadedUrlsSize = uploadedUrls.size();

        // Also reached when nothing was ever picked; answers is then empty and the submission
        // still goes out.
        if (isT) {
            if (presenter == null) {
                presenter = new CourseNotePresenter();
                presenter.attachView(this);
            }
            ArrayList<CourseNoteResultResBean.AnswerListBean> answers = new ArrayList<>();
            for (int i = 0; i < uploadedUrls.size(); i++) {
                CourseNoteResultResBean.AnswerListBean bean = new CourseNoteResultResBean.AnswerListBean();
                // pageId is the position in upload order, starting at 0.
                bean.setPageId(i);
                bean.setUrl(uploadedUrls.get(i));
                answers.add(bean);
            }
            CourseNoteImageBean imageBean = new CourseNoteImageBean();
            imageBean.setChapterId(chapterId);
            imageBean.setClassId(classId);
            imageBean.setCourseUnionId(courseUnionId);
            imageBean.setLevelId(levelId);
            imageBean.setPaperId(paperId);
            imageBean.setPartId(partId);
            imageBean.setUnitId(unitId);
            imageBean.setQuestionId(questionId);
            imageBean.setTemplateId(templateId);
            imageBean.setUserId((int) UserManager.getInstance().getUserId());
            imageBean.setAnswers(answers);
            presenter.submitCourseNote(imageBean);
        }
    }

    @Override
    protected void initView() {
        if (mActionBackBar != null) {
            mActionBackBar.setOnClickListener(view -> {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        // Must be created before any upload, since the failure callback calls
        // observer.notifyUploadFail.
        observer = new UploadObserver(this, new Handler());
        if (!TextUtils.isEmpty(description)) {
            findViewById(R.id.llCourseNoteContent).setVisibility(View.VISIBLE);
            ((TextView) (findViewById(R.id.tvCourseNoteContent))).setText(description);
        } else {
            findViewById(R.id.llCourseNoteContent).setVisibility(View.GONE);
        }
        // Submit button; it is hidden once a saved result is shown or a submission succeeds.
        findViewById(R.id.tvCourseNoteCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                submitNote();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        resultLayout = findViewById(R.id.llCourseNoteResultImage);
        changeResultText = findViewById(R.id.tvCourseNoteChangeResult);
        uploadRecycler = findViewById(R.id.rvCourseNoteUpdataImage);
        // Upload and result images are laid out three per row.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        uploadRecycler.setLayoutManager(manager);
        uploadAdapter = new CourseNoteUploadAdapter(getApplicationContext());
        uploadRecycler.setAdapter(uploadAdapter);
        uploadAdapter.setOnImageActionListener(new CourseNoteUploadAdapter.OnImageActionListener() {
            @Override
            public void onImageClick(CourseNoteResultResBean.AnswerListBean bean) {
                // Both the camera and the album options first require SdCardUtil.isAvailable, and
                // otherwise only show a toast.
                new ModifyAvatarDialog(getContext()).setCallback(new ModifyAvatarDialog.AvatarCallback() {
                    @Override
                    public void onCameraClick() {
                        if (SdCardUtil.isAvailable()) {
                            // With isCrop false, createImageUri returns a FileProvider URI on API
                            // 24 and above.
                            imageUri = createImageUri("ht_avtar.jpg", false);
                            // Request code 102 must match the check in onCameraImageCaptured,
                            // which ignores any other code.
                            ImagePickUtil.takePhoto(CourseNoteActivity.this, 102, CourseNoteActivity.this);
                        } else {
                            ToastUtils.show(R.string.devices_no_sdcard_text);
                        }
                    }

                    @Override
                    public void onAlbumClick() {
                        if (SdCardUtil.isAvailable()) {
                            ImagePickUtil.selectImages(CourseNoteActivity.this, 102, false, 9, null, CourseNoteActivity.this);
                        } else {
                            ToastUtils.show(R.string.devices_no_sdcard_text);
                        }
                    }
                }).show();
            }

            @Override
            public void onImageRemove(CourseNoteResultResBean.AnswerListBean bean) {
                // Removes the bean the adapter reports, by List.remove(Object) equality.
                if (answerList != null && answerList.size() > 0) {
                    answerList.remove(bean);
                }
            }
        });
        resultRecycler = findViewById(R.id.rvCourseNoteResultImage);
        GridLayoutManager resultManager = new GridLayoutManager(getApplicationContext(), 3);
        resultRecycler.setLayoutManager(resultManager);
        resultAdapter = new CourseNoteResultAdapter(getApplicationContext());
        resultRecycler.setAdapter(resultAdapter);

        // onStop releases this player and sets the field to null, so the remark click handler
        // recreates it.
        mediaPlayer = new MediaPlayer();

        teacherRecycler = findViewById(R.id.rvCourseNoteTeacherResult);
        LinearLayoutManager teacherManager = new LinearLayoutManager(this);
        teacherManager.setOrientation(LinearLayoutManager.VERTICAL);
        teacherRecycler.setLayoutManager(teacherManager);
        teacherAdapter = new CourseNoteTeacherAdapter(getApplicationContext());
        teacherRecycler.setAdapter(teacherAdapter);
        teacherAdapter.setOnRemarkClickListener(new CourseNoteTeacherAdapter.OnRemarkClickListener() {
            @Override
            public void onRemarkClick(CourseNoteResultResBean.RemarkListBean bean) {
                //设置音频文件到MediaPlayer对象中
                try {
                    // Needed after onStop has released the player and set the field to null.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    // 重置后才能再次设置数据源
                    mediaPlayer.reset();
                    // Remark content is a URL without a scheme, so prefixing "https:" turns a
                    // value starting with // into a full https URL.
                    mediaPlayer.setDataSource("https:" + bean.getContent());
                    //让MediaPlayer对象准备
                    mediaPlayer.prepare();
                    mediaPlayer.seekTo(0);
                    //开始播放
                    mediaPlayer.start();
                } catch (Exception e) {
                    // Any failure to load or play is only printed; nothing is shown to the user.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onCancel() {
        // Stops any request the presenter still has in flight.
        if (presenter != null) {
            presenter.cancelRequest();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps presenter callbacks from reaching a destroyed activity.
        if (presenter != null) {
            presenter.cancelRequest();
        }
        // Skipped when onStop has already released the player and set the field to null.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing and setting the field to null here means the next remark tap builds a fresh
        // player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onError(long code, String msg) {

    }

    @Override
    public void showNoteResult(Object data) {
        // The presenter passes an Object, which is cast, so non-null data of another type would
        // throw ClassCastException.
        if (data != null) {
            CourseNoteResultResBean bean = (CourseNoteResultResBean) data;
            // A saved result exists: the submit button is hidden and the upload grid gets the
            // saved answers with false as its flag, unlike the true used in the other branches.
            if (bean.getAnswerList() != null && bean.getAnswerList().size() > 0) {
                ArrayList<CourseNoteResultResBean.AnswerListBean> dList = new ArrayList<>(bean.getAnswerList());
                // This local list hides the answerList field. It combines saved answers with image
                // remarks for the result grid and leaves the pending uploads untouched.
                ArrayList<CourseNoteResultResBean.AnswerListBean> answerList = new ArrayList<>(bean.getAnswerList());
                ArrayList<CourseNoteResultResBean.RemarkListBean> rList = new ArrayList<>();

                findViewById(R.id.tvCourseNoteCommit).setVisibility(View.GONE);
                uploadAdapter.setData(dList, false);

                if (bean.getRemarkList() != null && bean.getRemarkList().size() > 0) {
                    for (int i = 0; i < bean.getRemarkList().size(); i++) {

                        // Remarks whose meta type is 3 are shown as images after the answers. All
                        // other remarks go to the teacher list, where a tap plays their content as
                        // audio.
                        if (bean.getRemarkList().get(i).getMeta().getType() == 3) {
                            CourseNoteResultResBean.AnswerListBean bean1 = new CourseNoteResultResBean.AnswerListBean();
                            bean1.setUrl(bean.getRemarkList().get(i).getContent());
                            answerList.add(bean1);
                        } else {
                            rList.add(bean.getRemarkList().get(i));

                        }

                    }

                    // The result and teacher grids are filled only when the remark list is
                    // non-empty.
                    resultAdapter.setData(answerList, false);
                    teacherAdapter.setData(rList, false, teacherName);


                }

            } else {
                // No saved answers: the upload grid gets one placeholder bean numbered 1, and the
                // result section is hidden.
                CourseNoteResultResBean.AnswerListBean bean1 = new CourseNoteResultResBean.AnswerListBean();
                bean1.setNumber(1);
                ArrayList<CourseNoteResultResBean.AnswerListBean> dList = new ArrayList<>();
                dList.add(bean1);
                uploadAdapter.setData(dList, true);
                changeResultText.setVisibility(View.GONE);
                resultLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAlbumImagesSelected(int requestCode, ArrayList<AlbumFile> albumFile) {
        ArrayList<String> pathList = ImagePickUtil.getPathList(albumFile);
        for (int i = 0; i < pathList.size(); i++) {
            CourseNoteResultResBean.AnswerListBean bean = new CourseNoteResultResBean.AnswerListBean();
            bean.setShowPath("file://" + pathList.get(i));
            bean.setPath(pathList.get(i));
            answerList.add(bean);
        }
        uploadAdapter.setData(answerList, true);
    }


    @Override
    public void onCameraImageCaptured(int requestCode, String path) {
        // Only request code 102, the code used by the camera option, is handled.
        if (requestCode == 102) {
            CourseNoteResultResBean.AnswerListBean bean1 = new CourseNoteResultResBean.AnswerListBean();
            bean1.setShowPath("file://" + path);
            bean1.setPath(path);
            answerList.add(bean1);
            uploadAdapter.setData(answerList, true);
        }
    }

    @Override
    public void onSubmitSuccess(CourseNoteResultResBean data) {
        // A null result leaves the submit button visible, so the user can try again.
        if (data != null) {
            findViewById(R.id.tvCourseNoteCommit).setVisibility(View.GONE);
        }
    }

    /**
     * Created in initView and told about failed uploads.
     */
    private UploadObserver observer;

    private void uploadImage(String path, int num) {
        // Object name is the user id, an underscore, a hash of the current millisecond time and
        // ".jpg"; two uploads in the same millisecond would get the same name.
        String name = UserManager.getInstance().getUserId() + "_" + HashUtil.hash(String.valueOf(System.currentTimeMillis())) + ".jpg";

        OssUploadUtil.getInstance(this).upload(name, path, new OssUploadUtil.UploadCallback() {
            @Override
            public void onOSSUploadFail() {
               isUploading = false;
               ToastUtils.show("当前网络不佳，请重新上传");
                observer.notifyUploadFail();
            }

            @Override
            public void onOSSUploadSucc(String url) {
                // num is the index submitNote chose. Because the first pending entry is always the
                // one uploaded and removed, the indexes line up while answerList is not changed
                // during an upload.
                if (answerList != null && answerList.size() > num) {
                    answerList.remove(num);
                }
                uploadedUrls.add(url);
                // Clearing the flag and calling submitNote on the UI thread carries the chain on
                // to the next pending image or to the final submission.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isUploading = false;
                        submitNote();
                    }
                });
            }
        });
    }

    //创建图片的uri
    private Uri createImageUri(String filePath, boolean isCrop) {
        // The file goes under the app's external Pictures directory, and its parent directory is
        // created if it is missing.
        File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/" + filePath);
        if (file.getParentFile() != null && !file.getParentFile().exists())
            file.getParentFile().mkdirs();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isCrop) {
            return FileProvider.getUriForFile(this, "com.garvabex.maththinking", file);
        }
        return Uri.fromFile(file);
    }
}
