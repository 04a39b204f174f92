/*
 * A download panel that installs course resources in two phases: the shared common package first,
 * then the zip for the current course stage. The downloadEvent field is the state shared by the
 * click handler, the two refresh methods and the inner callback, and every change to it is
 * followed by refreshVisibility and then refreshButton. ResourceDownloadCallback takes
 * DownloadManager results, checks MD5 sums, unpacks into a temp folder and renames it into place,
 * then posts BooleanHolder(false) on EventBus when done. The view posts BooleanHolder(true)
 * whenever the panel is shown again. Background results reach the widgets only through
 * parentActivity.runOnUiThread, so a missing parent activity leaves the UI unrefreshed.
 */
package com.garvabex.maththinking.course.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.config.AppConfig;
import com.garvabex.maththinking.course.bean.FileDamageVerifyBean;
import com.garvabex.maththinking.course.model.BooleanHolder;
import com.garvabex.maththinking.util.DownloadManager;
import com.garvabex.maththinking.util.FileUtils;
import com.garvabex.maththinking.util.JsonUtils2;
import com.garvabex.maththinking.util.LogUtils2;
import com.garvabex.maththinking.util.Md5Util;
import com.garvabex.maththinking.util.SensorsTracker;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.maththinking.util.TextFileUtils;
import com.garvabex.maththinking.util.ZipUtils;
import com.garvabex.maththinking.view.CircleProgressBarView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CourseDownloadView extends FrameLayout {

    private CircleProgressBarView progressBar;
    private TextView statusView;
    private FrameLayout progressView;
    private SimpleDraweeView actionView;
    private ResourceDownloadCallback cocosListener;
    /**
     * Starts in the common-package state, so the first tap downloads the common package before any
     * course zip.
     */
    private DownloadEvent downloadEvent = DownloadEvent.START_DOWNLOAD_COMMON_EVENT;
    /**
     * Names the common zip as <version>.zip under AppConfig.hetaoFilesDir and is written into the
     * installed common folder as its version file.
     */
    private String commonVersion;
    private Activity parentActivity;

    /**
     * 下载速度
     */
    private long downloadSpeed;

    /**
     * 手机剩余空间 大小
     */
    private long freeSpace;

    /**
     * Does not inflate the layout or bind the child views, so progressBar, statusView,
     * progressView and actionView stay null when the view is built this way.
     */
    public CourseDownloadView(Context context) {
        super(context);
    }

    public CourseDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Free space is sampled once, at construction, and only reported with failure events; if
        // the lookup throws, it stays 0.
        try {
            //初始化 手机剩余空间 大小
            freeSpace = Environment.getExternalStorageDirectory().getFreeSpace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LayoutInflater.from(context).inflate(R.layout.layout_course_download, this);
        progressBar = findViewById(R.id.course_download_progress_bar);
        statusView = findViewById(R.id.course_download_status_view);
        progressView = findViewById(R.id.course_download_progress_view);
        actionView = findViewById(R.id.course_download_action_view);
        // Only the start, retry and update states start work; downloading, complete and cancelled
        // taps fall through yet still refresh the UI and are tracked.
        actionView.setOnClickListener(v -> {
            if (downloadEvent == DownloadEvent.START_DOWNLOAD_COMMON_EVENT
                    || downloadEvent == DownloadEvent.RETRY_DOWNLOAD_COMMON_EVENT) {
                // The state is switched to downloading before the request, so onSuccess and
                // onError see which package was being fetched.
                downloadEvent = DownloadEvent.DOWNLOADING_COMMON__EVENT;
                DownloadManager.getInstance().downloadCocosCourse(commonVersion, cocosListener);
            } else if (downloadEvent == DownloadEvent.START_DOWNLOAD_COURSE_EVENT
                    || downloadEvent == DownloadEvent.RETRY_DOWNLOAD_COURSE_EVENT
                    || downloadEvent == DownloadEvent.UPDATE_NEW_COURSE_EVENT) {
                downloadEvent = DownloadEvent.DOWNLOADING_COURSE__EVENT;
                // For course states, DownloadManager decides through checkCourseUpdate which of
                // the listener's start, update or resume callbacks to fire next.
                DownloadManager.getInstance().checkCourseUpdate(cocosListener);
            }
            refreshVisibility();
            refreshButton();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setParentActivity(Activity activity) {
        parentActivity = activity;
    }

    public void setCommonVersion(String version) {
        commonVersion = version;
    }

    public String getCommonVersion() {
        return commonVersion;
    }

    public void setCourseCocosListener(ResourceDownloadCallback cocosListener) {
        this.cocosListener = cocosListener;
    }

    /**
     * The action button and the progress ring are mutually exclusive: the ring shows only in the
     * two downloading states, and the button shows in every other state.
     */
    private void refreshVisibility() {
        actionView.setVisibility(downloadEvent != DownloadEvent.DOWNLOADING_COMMON__EVENT
                && downloadEvent != DownloadEvent.DOWNLOADING_COURSE__EVENT ? VISIBLE : GONE);
        progressView.setVisibility(downloadEvent != DownloadEvent.DOWNLOADING_COMMON__EVENT
                && downloadEvent != DownloadEvent.DOWNLOADING_COURSE__EVENT ? GONE : VISIBLE);
    }

    private void refreshButton() {
        // Zero in either local means "leave as is"; for example, CANCEL_DOWNLOAD_EVENT reaches the
        // default branch with img 0 and tips 0, so the button keeps its last image and text.
        int tips = 0;
        int img = R.mipmap.bg_course_download_btn;
        switch (downloadEvent) {
            case START_DOWNLOAD_COMMON_EVENT:
                tips = R.string.down_cocos_common_text;
                break;
            case START_DOWNLOAD_COURSE_EVENT:
                tips = R.string.download_status_start;
                break;
            case RETRY_DOWNLOAD_COMMON_EVENT:
            case RETRY_DOWNLOAD_COURSE_EVENT:
                img = R.mipmap.bg_course_fail_retry;
                tips = R.string.download_status_retry;
                break;
            case COMPLETE_DOWNLOAD_EVENT:
                img = R.mipmap.bg_download_completed;
                tips = R.string.download_status_completed;
                break;
            case UPDATE_NEW_COURSE_EVENT:
                img = R.mipmap.bg_download_course_update;
                tips = R.string.download_status_new_course;
                break;
            case DOWNLOADING_COURSE__EVENT:
                img = 0;
                tips = R.string.download_status_doing;
                break;
            case DOWNLOADING_COMMON__EVENT:
                img = 0;
                tips = R.string.cocos_common_doing;
                break;
            default:
                img = 0;
                break;
        }
        if (img != 0) {
            // A "res" scheme Uri whose path is the numeric resource id lets the Fresco drawee load
            // a packaged image.
            actionView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(img)).build());
        }
        if (tips != 0) {
            statusView.setText(tips);
        }
    }

    public DownloadEvent getDownloadEvent() {
        return downloadEvent;
    }

    /**
     * 下载状态枚举
     */
    public enum DownloadEvent {
        // 开始下载课程
        START_DOWNLOAD_COURSE_EVENT,
        // 开始下载基础包
        START_DOWNLOAD_COMMON_EVENT,
        // 下载中-基础包
        DOWNLOADING_COMMON__EVENT,
        // 下载中-课程包
        DOWNLOADING_COURSE__EVENT,
        // 重新下载-课程包
        RETRY_DOWNLOAD_COURSE_EVENT,
        // 重新下载-基础包
        RETRY_DOWNLOAD_COMMON_EVENT,
        // 主动取消下载
        CANCEL_DOWNLOAD_EVENT,
        // 更新最新课程
        UPDATE_NEW_COURSE_EVENT,
        // 完成下载
        COMPLETE_DOWNLOAD_EVENT
    }

    /**
     * Non-static inner class, so it reads and changes the outer view's downloadEvent, speed,
     * version and widgets directly.
     */
    public class ResourceDownloadCallback implements DownloadManager.DownloadListener {
        /**
         * Retry budget for a course zip whose MD5 fails. Because of the post-decrement, the first
         * mismatch (1) retries and a second mismatch (0) ends in onError.
         */
        private int attempts = 1;
        private long courseId;
        private String url;
        private String md5;
        /**
         * When false, the course-stage zip MD5 check is skipped and a failed manifest check no
         * longer aborts the install; the common package ignores this flag.
         */
        private boolean verifyMd5 = true;
        private String resourceName;
        private int version;
        private String resourcePath;

        ResourceDownloadCallback(long courseId, String url, String md5, String resourceName, int version, String resourcePath, boolean verifyMd5) {
            this.courseId = courseId;
            this.url = url;
            this.md5 = md5;
            this.verifyMd5 = verifyMd5;
            this.resourceName = resourceName;
            this.version = version;
            this.resourcePath = resourcePath;
        }

        public long getCourseId() {
            return courseId;
        }

        public String getMd5() {
            return md5;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Shows the panel in a waiting state with the ring at zero and tells EventBus listeners
         * the panel is up; the user must tap to continue.
         */
        public void onStartCourse() {
            setVisibility(VISIBLE);
            downloadEvent = DownloadEvent.START_DOWNLOAD_COURSE_EVENT;
            refreshVisibility();
            refreshButton();
            progressBar.setProgress(0);
            EventBus.getDefault().post(new BooleanHolder(true));
        }

        /**
         * Same as onStartCourse, but the button shows the new-course image, and a tap runs
         * checkCourseUpdate again.
         */
        public void onUpdateCourse() {
            setVisibility(VISIBLE);
            downloadEvent = DownloadEvent.UPDATE_NEW_COURSE_EVENT;
            refreshVisibility();
            refreshButton();
            progressBar.setProgress(0);
            EventBus.getDefault().post(new BooleanHolder(true));
        }

        public void onStartCommon() {
            setVisibility(VISIBLE);
            downloadEvent = DownloadEvent.START_DOWNLOAD_COMMON_EVENT;
            refreshVisibility();
            refreshButton();
            progressBar.setProgress(0);
            EventBus.getDefault().post(new BooleanHolder(true));
        }

        /**
         * Unlike the start callbacks, this begins the course download at once without a tap and
         * posts no EventBus event.
         */
        public void onResumeCourse() {
            setVisibility(VISIBLE);
            downloadEvent = DownloadEvent.DOWNLOADING_COURSE__EVENT;
            refreshVisibility();
            refreshButton();
            progressBar.setProgress(0);
            SensorsTracker.trackCourseDownloadClick(String.valueOf(courseId), resourceName,
                    String.valueOf(version), resourcePath);
            // Passes the outer cocosListener rather than this, so results go to whichever callback
            // is registered on the view.
            DownloadManager.getInstance().downloadCourseStage(cocosListener);
        }

        /**
         * Runs after the common zip arrives: it unpacks to temp/, checks the manifest, stamps the
         * version and swaps temp/ in as common/. It then either finishes or moves on to the course
         * stage.
         */
        private void unzipCommon() {
            SensorsTracker.trackUnzip(true);
            String tempDir = AppConfig.hetaoFilesDir + "temp/";
            try {
                ZipUtils.unzip(AppConfig.hetaoFilesDir + commonVersion + ".zip", tempDir);
                SensorsTracker.trackUnzipResponse(String.valueOf(courseId), resourceName, true, true);
                // With no manifest in the archive, the damage check is skipped and the package is
                // installed unchecked.
                boolean isFileExists = FileUtils.isFileExist(tempDir + "courseManiFest.json");
                boolean isDamage = false;
                if (isFileExists) {
                    isDamage = isDamaged(tempDir);
                    if (isDamage) {
                        FileUtils.deleteDir(tempDir);
                        // The state is still DOWNLOADING_COMMON__EVENT here, so onError turns it
                        // into RETRY_DOWNLOAD_COMMON_EVENT and refreshes the UI.
                        onError(false);
                        SensorsTracker.trackUnzipFileCheck(isDamage, true, isFileExists);
                        return;
                    }
                }
                SensorsTracker.trackUnzipFileCheck(isDamage, true, isFileExists);
                TextFileUtils.writeText(tempDir + "version", commonVersion);
                // The current common folder is renamed aside before temp takes its name, then the
                // old copy and the zip are deleted, so a common folder exists throughout except
                // between the two renames.
                FileUtils.rename(AppConfig.hetaoFilesDir + "common", "old_common");
                FileUtils.rename(AppConfig.hetaoFilesDir + "temp", "common");
                FileUtils.deleteDir(AppConfig.hetaoFilesDir + "old_common");
                FileUtils.deleteFile(AppConfig.hetaoFilesDir + commonVersion + ".zip");
                SensorsTracker.trackUpdateComplete(String.valueOf(courseId), resourceName, true);
                // If the course itself is already installed, the flow ends here; otherwise it
                // continues straight into the course-stage download.
                if (DownloadManager.getInstance().checkCourseState(courseId, md5) == DownloadEvent.COMPLETE_DOWNLOAD_EVENT) {
                    downloadEvent = DownloadEvent.COMPLETE_DOWNLOAD_EVENT;
                    if (parentActivity != null) {
                        // Visibility changes go through the activity's UI thread because this
                        // method runs from the download callback.
                        parentActivity.runOnUiThread(() -> setVisibility(GONE));
                    }
                    EventBus.getDefault().post(new BooleanHolder(false));
                } else {
                    downloadEvent = DownloadEvent.DOWNLOADING_COURSE__EVENT;
                    SensorsTracker.trackCourseDownloadClick(String.valueOf(courseId), resourceName,
                            String.valueOf(version), resourcePath);
                    DownloadManager.getInstance().downloadCourseStage(cocosListener);
                }
            } catch (Exception e) {
                SensorsTracker.trackUnzipResponse(String.valueOf(courseId), resourceName, false, true);
                // Any exception from unpacking or renaming leaves the common package on retry; the
                // shared refresh below shows the retry button.
                downloadEvent = DownloadEvent.RETRY_DOWNLOAD_COMMON_EVENT;
                LogUtils2.log("CourseDownloadView", "unzip resource fail:" + courseId + ",msg=" + e.toString());
                SensorsTracker.trackUpdateFailed("unzip", e.toString(), String.valueOf(downloadSpeed),
                        String.valueOf(freeSpace), "", true);
            }
            // Reached by every path that did not return early, so success, the course-stage
            // handoff and failure all repaint the panel.
            if (parentActivity != null) {
                parentActivity.runOnUiThread(() -> {
                    refreshVisibility();
                    refreshButton();
                });
            }
        }

        /**
         * Runs after the course zip arrives: it compares the zip's MD5 with the server value, then
         * unpacks to stage/temp/, checks the manifest and swaps the folder in as stage/<courseId>.
         */
        private void unzipCourseStage() {
            String tempDir = AppConfig.hetaoFilesDir + "stage/temp/";
            // Both sides are lowercased before comparing; for example, local "AB12" and server
            // "ab12" match, while an empty value on either side counts as a mismatch.
            String localMd5 = Md5Util.md5File(AppConfig.hetaoFilesDir + "stage/" + courseId + ".zip");
            if (!StringUtils.isEmpty(localMd5)) {
                localMd5 = localMd5.toLowerCase();
            }
            if (verifyMd5 && (StringUtils.isEmpty(localMd5) || StringUtils.isEmpty(md5) || !localMd5.equals(md5.toLowerCase()))) {
                LogUtils2.log("CourseDownloadView", "downloaded tempZip isn't same of netMd5,give up,and then retry");
                SensorsTracker.trackUpdateFailed("md5", "downloaded tempZip isn't same of netMd5,give up,and then retry",
                        String.valueOf(downloadSpeed), String.valueOf(freeSpace), "", false);
                // The bad zip is deleted before retrying, so the next download starts from an
                // empty file.
                FileUtils.deleteFile(AppConfig.hetaoFilesDir + "stage/" + courseId + ".zip");
                if (attempts-- <= 0) {
                    onError(false);
                    return;
                }
                downloadEvent = DownloadEvent.DOWNLOADING_COURSE__EVENT;
                // Passes this rather than cocosListener, so the retry keeps the already
                // decremented attempts count.
                DownloadManager.getInstance().downloadCourseStage(this);
                return;
            }
            try {
                SensorsTracker.trackUnzip(false);
                ZipUtils.unzip(AppConfig.hetaoFilesDir + "stage/" + courseId + ".zip", tempDir);
                SensorsTracker.trackUnzipResponse(String.valueOf(courseId), resourceName, true, false);
                boolean isFileExists = FileUtils.isFileExist(tempDir + "courseManiFest.json");
                boolean isDamage = false;
                if (isFileExists) {
                    isDamage = isDamaged(tempDir);
                    // A damaged manifest aborts only when verifyMd5 is on; otherwise the files are
                    // installed as they are.
                    if (verifyMd5 && isDamage) {
                        FileUtils.deleteDir(tempDir);
                        onError(false);
                        SensorsTracker.trackUnzipFileCheck(isDamage, false, isFileExists);
                        return;
                    }
                }
                SensorsTracker.trackUnzipFileCheck(isDamage, false, isFileExists);
                // Records the server MD5 inside the unpacked folder before it is renamed into
                // place.
                TextFileUtils.writeText(tempDir + "md5", md5);
                // The existing course folder is moved to temp_<courseId>, stage/temp becomes
                // <courseId>, and then the old folder and the zip are removed.
                FileUtils.rename(AppConfig.hetaoFilesDir + "stage/" + courseId, "temp_" + courseId);
                FileUtils.rename(AppConfig.hetaoFilesDir + "stage/temp", String.valueOf(courseId));
                FileUtils.deleteDir(AppConfig.hetaoFilesDir + "stage/temp_" + courseId);
                FileUtils.deleteFile(AppConfig.hetaoFilesDir + "stage/" + courseId + ".zip");
                SensorsTracker.trackUpdateComplete(String.valueOf(courseId), resourceName, false);
                downloadEvent = DownloadEvent.COMPLETE_DOWNLOAD_EVENT;
                if (parentActivity != null) {
                    parentActivity.runOnUiThread(() -> setVisibility(GONE));
                }
                EventBus.getDefault().post(new BooleanHolder(false));
            } catch (Exception e) {
                LogUtils2.log("CourseDownloadView", "unzip resource fail:" + courseId + ",msg=" + e.toString());
                SensorsTracker.trackUnzipResponse(String.valueOf(courseId), resourceName, false, false);
                // Unpack or rename failures leave the course on retry; the refresh below shows the
                // retry button.
                downloadEvent = DownloadEvent.RETRY_DOWNLOAD_COURSE_EVENT;
                SensorsTracker.trackUpdateFailed("unzip", e.toString(), String.valueOf(downloadSpeed),
                        String.valueOf(freeSpace), "", false);
            }
            if (parentActivity != null) {
                parentActivity.runOnUiThread(() -> {
                    refreshVisibility();
                    refreshButton();
                });
            }
        }

        @Override
        public void onSuccess() {
            if (downloadEvent == DownloadEvent.DOWNLOADING_COMMON__EVENT) {
                SensorsTracker.trackZipDownloadResponse(String.valueOf(courseId), resourceName, true, true);
                unzipCommon();
            } else if (downloadEvent == DownloadEvent.DOWNLOADING_COURSE__EVENT) {
                SensorsTracker.trackZipDownloadResponse(String.valueOf(courseId), resourceName, true, false);
                unzipCourseStage();
            }
        }

        @Override
        public void onProgress(int progress, long downloadSpeed) {
            // Kept on the outer view only so later failure reports can include the last speed.
            CourseDownloadView.this.downloadSpeed = downloadSpeed;
            if (parentActivity != null) {
                parentActivity.runOnUiThread(() -> updateProgress(progress));
            }
        }

        private void updateProgress(int progress) {
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }

        @Override
        public void onError(boolean needCancel) {
            if (needCancel) {
                downloadEvent = DownloadEvent.CANCEL_DOWNLOAD_EVENT;
            } else if (downloadEvent == DownloadEvent.DOWNLOADING_COMMON__EVENT) {
                downloadEvent = DownloadEvent.RETRY_DOWNLOAD_COMMON_EVENT;
                SensorsTracker.trackZipDownloadResponse(String.valueOf(courseId), resourceName, false, true);
            } else if (downloadEvent == DownloadEvent.DOWNLOADING_COURSE__EVENT) {
                downloadEvent = DownloadEvent.RETRY_DOWNLOAD_COURSE_EVENT;
                SensorsTracker.trackZipDownloadResponse(String.valueOf(courseId), resourceName, false, false);
            }
            if (parentActivity != null) {
                // Runs for every branch, so the ring always drops back to zero even when the state
                // did not change.
                parentActivity.runOnUiThread(this::resetProgressUi);
            }
        }

        private void resetProgressUi() {
            if (progressBar != null) {
                progressBar.setProgress(0);
            }
            refreshVisibility();
            refreshButton();
        }

        /**
         * Treats an empty or unparsable manifest, or one with no md5List entries, as damaged. Null
         * entries are skipped. Each listed file is hashed, ignoring case, and the first mismatch
         * or empty MD5 stops the scan and marks the archive damaged.
         */
        private boolean isDamaged(String tempDir) {
            String json = TextFileUtils.readText(tempDir + "courseManiFest.json");
            if (StringUtils.isEmpty(json)) return true;
            FileDamageVerifyBean damageVerifyBean = JsonUtils2.fromJson(json, FileDamageVerifyBean.class);
            if (damageVerifyBean == null) return true;
            List<FileDamageVerifyBean.DamageVerifyBeanItem> items = damageVerifyBean.getMd5List();
            if (items == null || items.size() == 0) return true;
            boolean isDamage = false;
            for (int i = 0; i < items.size(); i++) {
                FileDamageVerifyBean.DamageVerifyBeanItem damageVerifyBeanItem = items.get(i);
                if (damageVerifyBeanItem != null) {
                    String md5 = damageVerifyBeanItem.getMd5();
                    // Manifest paths are relative to the unpacked temp folder, so an entry
                    // "a/b.png" is checked at tempDir + "a/b.png".
                    String path = tempDir + damageVerifyBeanItem.getPath();
                    if (StringUtils.isEmpty(md5) || StringUtils.isEmpty(path)
                            || !md5.equalsIgnoreCase(Md5Util.md5File(path))) {
                        isDamage = true;
                        break;
                    }
                }
            }
            return isDamage;
        }
    }
}
