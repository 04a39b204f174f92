/*
 * Process-wide singleton that uses one OkHttp client to download course packages, update APKs and
 * the shared cocos package. It also reads md5 and version files on local storage to decide whether
 * a course or the shared package must be fetched. Each start method deletes the old file and
 * cancels every call on the client before queuing the new download, so only one download runs at a
 * time. download writes the response body to disk in bounded reads and reports progress, success
 * or failure to a DownloadListener from OkHttp's background thread.
 */
package com.garvabex.maththinking.utils;

import com.garvabex.maththinking.constants.Config;
import com.garvabex.maththinking.course.ui.CourseDownloadView;
import com.garvabex.maththinking.view.VersionUpdateDialog;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.cocos2dx.javascript.CocosManager;

/**
 * 下载管理
 */

public class DownloadManager {

    private static final String TAG = "DownloadManager";

    /**
     * These names are joined onto Config.HT_SDCARD_BASE_PATH to build every path used here;
     * STAGE_PATH and HT_APK_PATH carry their own trailing slash.
     */
    public static final String MD5_FILE_NAME = "md5";
    public static final String COMMON = "common";
    public static final String OLD_COMMON = "old_common";
    public static final String STAGE_PATH = "stage/";
    public static final String HT_APK_PATH = "apk/";
    public static final String DOWNLOAD_APK_NAME = "hetao.apk";
    public static final String ZIP_FILE_NAME = ".zip";
    public static final String COMMON_VERSION_NAME = "version";
    private OkHttpClient mOkHttpClient;

    private volatile static DownloadManager mInstance;

    /**
     * 1024 * 1024 * 1 / 2 evaluates left to right to 524288 bytes, the most that each read moves
     * into the sink buffer.
     */
    private static final long DOWNLOAD_BLOCK_SIZE = 1024 * 1024 * 1 / 2;//每次读取的大小

    public static DownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (CocosManager.class) {
                if (mInstance == null) {
                    mInstance = new DownloadManager();
                }
            }
        }
        return mInstance;
    }

    private DownloadManager() {
        mOkHttpClient = RetrofitUtil.genericClient().build();
    }

    /***
     * @summary 取消下载
     */
    public void cancel(){
        // Queued and running calls are cancelled alike. A call cancelled before its response
        // arrives reaches onFailure, which passes call.isCanceled() so the listener can tell a
        // cancel from a network failure.
        mOkHttpClient.dispatcher().cancelAll();
    }

    /***
     * 下载关卡包
     *
     * @param courseCocosListener
     */
    public void startDownlaodCourse(final CourseDownloadView.CourseCocosListener courseCocosListener) {
        if (null == courseCocosListener) {
            Logger.e(TAG, "courseCocosListener!=null");
            return;
        }
        // 这里直接停止所有下载，进度条下载只有一个
        cancel();
        // The zip is named by unit id under STAGE_PATH, so unit 42 gives stage/42.zip under the
        // base path.
        FileUtil.deleteFile(Config.HT_SDCARD_BASE_PATH + DownloadManager.STAGE_PATH + courseCocosListener.getUnitId() + DownloadManager.ZIP_FILE_NAME);//删除压缩包
        // https: is prepended to the listener's md5 URL, which is therefore expected to start with
        // //.
        download("https:" + courseCocosListener.getMd5Url(), Config.HT_SDCARD_BASE_PATH + DownloadManager.STAGE_PATH, courseCocosListener.getUnitId() + DownloadManager.ZIP_FILE_NAME, courseCocosListener);
    }

    /***
     * 下载新安装包
     *
     * @param apkDownloadListener 新版本url
     */
    public void startDownlaodNewApk(final VersionUpdateDialog.ApkDownloadListener apkDownloadListener) {
        if (null == apkDownloadListener) {
            Logger.e(TAG, "apkDownloadListener!=null");
            return;
        }
        FileUtil.deleteFile(Config.HT_SDCARD_BASE_PATH + DownloadManager.HT_APK_PATH + DownloadManager.DOWNLOAD_APK_NAME);//删除之前的安装包
        // 这里直接停止所有下载，apk下载只有一个
        cancel();
        // The APK always lands in apk/ under the base path with the fixed name DOWNLOAD_APK_NAME,
        // replacing the previous one.
        download(apkDownloadListener.getUrl(), Config.HT_SDCARD_BASE_PATH + DownloadManager.HT_APK_PATH, DownloadManager.DOWNLOAD_APK_NAME, apkDownloadListener);
    }

    /***
     * 下载新的cocos 通用包
     *
     * @param olderMd5value 通用包文件名
     * @param courseCocosListener 下载监听
     */
    public void startDownloadNewCommon(String olderMd5value, final CourseDownloadView.CourseCocosListener courseCocosListener) {
        if (null == courseCocosListener) {
            Logger.e(TAG, "courseCocosListener!=null");
            return;
        }
        FileUtil.deleteFile(Config.HT_SDCARD_BASE_PATH + olderMd5value + DownloadManager.ZIP_FILE_NAME);//删除之前的通用包zip
        // 这里直接停止所有下载，cocos通用包下载只有一个
        cancel();
        // The shared package is named by the given md5 value and saved directly in the base
        // directory as that value plus .zip.
        download( "https://resources.example/cocos-common/" + olderMd5value + ZIP_FILE_NAME, Config.HT_SDCARD_BASE_PATH, olderMd5value + DownloadManager.ZIP_FILE_NAME, courseCocosListener);
    }


    /***
     * 加载关卡资源
     *
     * @param courseCocosListener
     */
    public void startLoadingCourseCocosResource(CourseDownloadView.CourseCocosListener courseCocosListener) {
        if (courseCocosListener != null) {
            // Any event other than complete, meaning a missing package or an md5 mismatch, puts
            // the view into its downloading state.
            if (isNeedDownloadEvent(courseCocosListener.getUnitId(), courseCocosListener.getNetMd5()) != CourseDownloadView.DOWNLOAD_EVENT.COMPLETE_DOWNLOAD_EVENT) {
                courseCocosListener.onSetCourseResourceDownloadingState();
            }
        }
    }

    /***
     * 加载cocos的通用资源
     *
     * @param courseCocosListener
     */
    public void startLoadingCocosCommonResource(String netVersion, CourseDownloadView.CourseCocosListener courseCocosListener) {
        if (courseCocosListener != null) {
            // The shared package is checked first, and a version mismatch shows the
            // common-resource state without looking at the course. When versions match, a missing
            // course starts a download, a changed md5 offers an update, and a complete course
            // triggers no callback.
            if (isCommonVersionSame(netVersion)) {
                if (isNeedDownloadEvent(courseCocosListener.getUnitId(), courseCocosListener.getNetMd5()) == CourseDownloadView.DOWNLOAD_EVENT.START_DOWNLOAD_COURSE_EVENT) {//关卡包不存在开始下载
                    courseCocosListener.onSetCourseResourceStartState();
                } else if (isNeedDownloadEvent(courseCocosListener.getUnitId(), courseCocosListener.getNetMd5()) == CourseDownloadView.DOWNLOAD_EVENT.UPDATE_NEW_COURSE_EVENT) {//关卡更新
                    courseCocosListener.onSetCourseResourceUpdateState();
                }
            } else {
                courseCocosListener.onSetCommonResourceState();
            }
        }
    }

    /***
     * 判断cocos的通用资源是否相同
     *
     * @param netVersion
     * @return
     */
    private boolean isCommonVersionSame(String netVersion) {
        boolean isSame = true;
        // A missing or empty local version file, or an empty server version, counts as different
        // and forces the common-resource state.
        String version = FileIOUtils.readFile2String(Config.HT_SDCARD_BASE_PATH + COMMON + "/" + COMMON_VERSION_NAME);//读取本地的版本

        if (StrUtil.isEmpty(version) || StrUtil.isEmpty(netVersion)) {
            isSame = false;
        } else if (version.equals(netVersion)) {
            isSame = true;
        } else {
            isSame = false;
        }
        return isSame;
    }


    /**
     * 决定下载事件
     *
     * @param unitId 关卡id
     * @param netMd5 网络md5
     * @return 事件
     */
    public CourseDownloadView.DOWNLOAD_EVENT isNeedDownloadEvent(long unitId, String netMd5) {
        CourseDownloadView.DOWNLOAD_EVENT event;
        // The md5 marker sits inside the unit's folder (stage/42/md5 for unit 42), apart from the
        // stage/42.zip download. No marker gives START_DOWNLOAD_COURSE_EVENT. An empty server md5
        // trusts the local copy and gives COMPLETE_DOWNLOAD_EVENT. Equal values give
        // COMPLETE_DOWNLOAD_EVENT, and differing values give UPDATE_NEW_COURSE_EVENT.
        String localMd5 = FileIOUtils.readFile2String(Config.HT_SDCARD_BASE_PATH + STAGE_PATH + unitId + "/" + MD5_FILE_NAME);//读取本地的md5
        if (StrUtil.isEmpty(localMd5)) {
            event = CourseDownloadView.DOWNLOAD_EVENT.START_DOWNLOAD_COURSE_EVENT;
        } else {
            if (StrUtil.isEmpty(netMd5)) {
                event = CourseDownloadView.DOWNLOAD_EVENT.COMPLETE_DOWNLOAD_EVENT;
            } else {
                if (localMd5.equals(netMd5)) {//md5值相同且关卡文件存在正常进入
                    event = CourseDownloadView.DOWNLOAD_EVENT.COMPLETE_DOWNLOAD_EVENT;
                } else {//md5值不同进行更新
                    event = CourseDownloadView.DOWNLOAD_EVENT.UPDATE_NEW_COURSE_EVENT;
                }
            }
        }
        return event;
    }

    /**
     * @param url              下载连接
     * @param destFileDir      下载的文件储存目录
     * @param destFileName     下载文件名称
     * @param downloadListener 下载监听
     */
    public void download(final String url, final String destFileDir, final String destFileName, final DownloadListener downloadListener) {
        final Request request = new Request.Builder().url(url).build();
        final Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once, and every outcome is reported only through the listener, from
        // OkHttp's worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != downloadListener) {
                    downloadListener.onDownloadFailed(call.isCanceled());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Responses that are not successful are closed and reported as ordinary failures,
                // never as cancels.
                if (!response.isSuccessful()) {
                    Logger.e(TAG, "download response code " + response.code());
                    response.close();
                    if (null != downloadListener) {
                        downloadListener.onDownloadFailed(false);
                    }
                    return;
                }
                if (!FileUtil.createOrExistsDir(destFileDir)) {
                    response.close();
                    if (downloadListener != null) {
                        Logger.e(TAG, "create dir fail");
                        downloadListener.onDownloadFailed(false);
                    }
                    return;
                }
                BufferedSource source = null;
                long current = 0L;
                File file = new File(destFileDir, destFileName);
                if (!FileUtil.createOrExistsFile(file)) {
                    if (null != downloadListener) {
                        Logger.e(TAG, "create file fail");
                        downloadListener.onDownloadFailed(false);
                        return;
                    }
                }

                if (null == response.body()) {
                    if (null != downloadListener) {
                        downloadListener.onDownloadFailed(false);
                        return;
                    }
                }

                source = response.body().source();
                // Okio.sink opens the file from its start, so any earlier bytes at this path are
                // overwritten. Reading straight into the sink's own buffer and calling emit after
                // each read pushes the data to the file without an extra copy.
                BufferedSink sink = Okio.buffer(Okio.sink(file));
                Buffer sinkBuffer = sink.buffer();

                try {
                    long total = response.body().contentLength();
                    long byteRead;
                    while ((byteRead = source.read(sinkBuffer, DOWNLOAD_BLOCK_SIZE)) != -1) {
                        sink.emit();
                        current += byteRead;
                        if (downloadListener != null) {
                            // Progress is a whole percent: after 1048576 of 4194304 bytes, 1048576
                            // * 100 / 4194304 gives 25. Multiplying before dividing keeps small
                            // fractions from truncating to zero.
                            int progress = (int) (current * 100 / total);
                            downloadListener.onDownloading(progress);
                        }
                    }
                    if (downloadListener != null) {
                        downloadListener.onDownloadSuccess();
                    }
                } catch (Exception e) {
                    if (downloadListener != null) {
                        downloadListener.onDownloadFailed(false);
                    }
                } finally {
                    // Both streams are closed whether or not the copy succeeded. A failure while
                    // closing sends a further failure callback, which can come after
                    // onDownloadSuccess.
                    try {
                        if (source != null) {
                            source.close();
                        }
                        sink.close();
                    } catch (IOException e) {
                        if (downloadListener != null) {
                            Logger.e(TAG, "close stream fail");
                            downloadListener.onDownloadFailed(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Callbacks arrive on OkHttp's background thread, so implementations have to switch to the
     * main thread before touching views. A single download can report failure more than once.
     */
    public interface DownloadListener {

        /***
         * 下载成功
         */
        void onDownloadSuccess();

        /***
         * @Summary: 更新下载进度
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /***
         * 下载失败 如果因为断网或者服务器宕机无法下载
         *
         * @param isCanceled 是否取消
         */
        void onDownloadFailed(boolean isCanceled);
    }
}
