/*
 * Downloads course packages, shared Cocos resources and update APKs to app storage, and decides
 * from local marker files whether a course still needs downloading. A lazily built singleton owns
 * one OkHttpClient, and every download entry cancels all calls on it first. As a result only one
 * transfer runs at a time, and the cancelled one reports onError(true). All paths end in
 * downloadFile, which checks that the target stays inside its directory, runs the request
 * asynchronously and streams the body to disk while reporting progress. The check methods compare
 * the stored common version and per-course md5 to choose which start or update callback to fire.
 */
package com.garvabex.maththinking.util;

import com.garvabex.maththinking.config.AppConfig;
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

public class DownloadManager {

    private static volatile DownloadManager instance;
    /**
     * Built from RetrofitClient's builder, so downloads share its settings; cancelAll acts only on
     * this client's dispatcher.
     */
    private final OkHttpClient httpClient = RetrofitClient.createHttpClientBuilder().build();

    private DownloadManager() {


    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void cancelAll() {

        // Cancels queued and running calls alike; their onFailure then runs with isCanceled()
        // true.
        httpClient.dispatcher().cancelAll();

    }


    /**
     * The callback must also implement DownloadListener, since it is cast for downloadFile;
     * otherwise a ClassCastException is thrown.
     */
    public void downloadCourseStage(CourseDownloadView.ResourceDownloadCallback s) {
        if (s == null) {
            LogUtils2.log("DownloadManager", "courseCocosListener!=null");
            return;
        }
        // Tells the tracker this is a stage package, not a Cocos course.
        SensorsTracker.setCocosDownload(false);
        cancelAll();
        // getUrl() is expected without a scheme, hence the "https:" prefix; the zip lands at
        // stage/<courseId>.zip under the files directory.
        downloadFile("https:" + s.getUrl(), AppConfig.hetaoFilesDir + "stage/", s.getCourseId() + ".zip", (DownloadListener) s);
    }


    public void downloadApk(VersionUpdateDialog.DownloadCallback apkDownloadListener) {
        if (apkDownloadListener == null) {
            LogUtils2.log("DownloadManager", "apkDownloadListener!=null");
            return;
        }

        // The version string becomes part of the file name, so a value such as "../x" that would
        // leave the apk directory is rejected before anything is deleted.
        if (!isInsideDir(AppConfig.hetaoDir + "apk/", apkDownloadListener.getAppVersion() + "_hetao.apk")) {
            LogUtils2.log("DownloadManager", "invalid apk file name");
            apkDownloadListener.onError(false);
            return;
        }
        String apkFileNamePath = AppConfig.hetaoDir + "apk/" + apkDownloadListener.getAppVersion() + "_hetao.apk";
        // Removes any earlier file for the same version so the download starts from an empty file.
        FileUtils.deleteFile(apkFileNamePath);
        cancelAll();
        downloadFile(apkDownloadListener.getUrl(), AppConfig.hetaoDir + "apk/", apkDownloadListener.getAppVersion() + "_hetao.apk", apkDownloadListener);
    }


    public void downloadCocosCourse(String name, CourseDownloadView.ResourceDownloadCallback s) {

        if (s == null) {
            LogUtils2.log("DownloadManager", "courseCocosListener!=null");
            return;
        }
        SensorsTracker.setCocosDownload(true);
        cancelAll();
        // The name also forms the file name; downloadFile's isInsideDir check rejects one that
        // escapes the files directory.
        downloadFile("https://cdn.example/math-cocos-spring/release/" + name + ".zip", AppConfig.hetaoFilesDir, name + ".zip", (DownloadListener) s);
    }


    public void checkCourseUpdate(CourseDownloadView.ResourceDownloadCallback s) {
        if (s == null) {
            return;
        }
        // Only a missing or changed md5 triggers onResumeCourse; a complete course gets no
        // callback.
        CourseDownloadView.DownloadEvent downloadEvent = checkCourseState(s.getCourseId(), s.getMd5());
        if (downloadEvent != CourseDownloadView.DownloadEvent.COMPLETE_DOWNLOAD_EVENT) {
            s.onResumeCourse();
        }
    }

    /**
     * Shared resources come first: if the stored common version differs, only onStartCommon fires
     * and the course isn't checked yet. The last argument to trackDownloadStart is true whenever a
     * callback that starts a download was fired.
     */
    public void checkResourceState(String url, String dir, String version, CourseDownloadView.ResourceDownloadCallback callback) {
        if (callback == null) {
            return;
        }
        if (!isVersionMatched(version)) {
            callback.onStartCommon();
            SensorsTracker.trackDownloadStart(url, dir, true);
        } else {

            CourseDownloadView.DownloadEvent downloadEvent = checkCourseState(callback.getCourseId(), callback.getMd5());
            if (downloadEvent == CourseDownloadView.DownloadEvent.START_DOWNLOAD_COURSE_EVENT) {
                callback.onStartCourse();
                SensorsTracker.trackDownloadStart(url, dir, true);
            } else if (downloadEvent == CourseDownloadView.DownloadEvent.UPDATE_NEW_COURSE_EVENT) {
                callback.onUpdateCourse();
                SensorsTracker.trackDownloadStart(url, dir, true);
            } else {
                SensorsTracker.trackDownloadStart(url, dir, false);
            }
        }
    }


    private boolean isVersionMatched(String version) {
        String localVersion = TextFileUtils.readText(AppConfig.hetaoFilesDir + "common/version");
        // Both values must be non-empty, so a missing version file counts as a mismatch.
        return !StringUtils.isEmpty(localVersion) && !StringUtils.isEmpty(version) && localVersion.equals(version);
    }

    /**
     * Example: no stage/<id>/md5 file gives START; a stored "aa" against "bb" gives UPDATE; a
     * stored "aa" against "aa" or an empty md5 gives COMPLETE.
     */
    public CourseDownloadView.DownloadEvent checkCourseState(long id, String md5) {

        CourseDownloadView.DownloadEvent downloadEvent = CourseDownloadView.DownloadEvent.COMPLETE_DOWNLOAD_EVENT;
        String md5Old = TextFileUtils.readText(AppConfig.hetaoFilesDir + "stage/" + id + "/md5");
        if (StringUtils.isEmpty(md5Old)) {
            downloadEvent = CourseDownloadView.DownloadEvent.START_DOWNLOAD_COURSE_EVENT;
        } else {
            if (!StringUtils.isEmpty(md5) && !md5Old.equals(md5)) {
                downloadEvent = CourseDownloadView.DownloadEvent.UPDATE_NEW_COURSE_EVENT;
            }
        }
        return downloadEvent;
    }


    /**
     * Both paths are resolved canonically, which collapses ".." and symbolic links. Example: dir
     * "/data/apk/" with "../evil.apk" resolves to "/data/evil.apk", which doesn't start with
     * "/data/apk/", so the result is false.
     */
    private static boolean isInsideDir(String dir, String fileName) {
        try {
            File base = new File(dir, ".").getCanonicalFile();
            File target = new File(dir, fileName).getCanonicalFile();
            String basePath = base.getPath();
            // The trailing separator stops a sibling such as "/data/apk2/x" from matching the base
            // "/data/apk".
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return target.getPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    public void downloadFile(String url, String dir, final String fileName, final DownloadListener listener) {
        if (!isInsideDir(dir, fileName)) {
            LogUtils2.log("DownloadManager", "invalid file name");
            if (listener != null) {
                listener.onError(false);
            }
            return;
        }
        Request request = new Request.Builder().url(url).build();
        // enqueue runs these callbacks on an OkHttp worker thread, so listeners must switch
        // threads themselves before touching views.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String msg = e.getMessage();
                SensorsTracker.trackHttpRequestException(msg, String.valueOf(call.request().url()), -100, -100);
                if (listener != null) {
                    listener.onError(call.isCanceled());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the network response is checked; a response served wholly from cache has
                // none and passes.
                if (response.networkResponse() != null && response.networkResponse().code() != 200) {
                    SensorsTracker.trackHttpRequestException(response.message(), String.valueOf(response.request().url()), response.code(), response.networkResponse().code());
                    if (listener != null) {
                        listener.onError(false);
                        return;
                    }
                }
                if (!FileUtils.ensureDir(dir) && listener != null) {
                    LogUtils2.log("DownloadManager", "create dir fail");
                    SensorsTracker.trackUpdateFailed("download", "create dir fail", "", "", url, true);
                    listener.onError(false);
                    return;
                }

                File file = new File(dir, fileName);

                if (!FileUtils.ensureFile(file) && listener != null) {
                    LogUtils2.log("DownloadManager", "create file fail");
                    SensorsTracker.trackUpdateFailed("download", "create file fail", "", "", url, true);
                    listener.onError(false);
                    return;
                }

                if (response.body() == null) {
                    if (listener != null) {
                        listener.onError(false);
                        return;
                    }
                }
                assert response.body() != null;

                BufferedSource source = response.body().source();

                BufferedSink sink = null;

                // The sink writes from the start of the file, so existing content is replaced.
                sink = Okio.buffer(Okio.sink(file));
                try {

                    long contentLength = response.body().contentLength();

                    Buffer buffer = sink.buffer();

                    long totalBytesRead = 0L;
                    // Each read requests up to 524,288 bytes (512 KiB).
                    long bufferSize = 8 * 1024 * 64;
                    for (long bytesRead; (bytesRead = source.read(buffer, bufferSize)) != -1; ) {
                        // Writes completed buffer segments to the file as they fill, keeping
                        // memory bounded; the partial remainder waits for flush.
                        sink.emitCompleteSegments();
                        totalBytesRead += bytesRead;
                        if (listener != null) {
                            // Multiplying before dividing keeps integer precision: 1,048,576 bytes
                            // read of 4,194,304 gives 25.
                            int progress = (int) ((totalBytesRead * 100) / contentLength);
                            listener.onProgress(progress, contentLength);
                        }
                    }
                    // Flushing writes the last partial segment before success is reported, so the
                    // file is complete when onSuccess runs.
                    sink.flush();
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } catch (Exception e) {

                    if (response.networkResponse() != null) {
                        SensorsTracker.trackHttpRequestException(e.getMessage(), String.valueOf(response.request().url()), response.code(), response.networkResponse().code());
                    }


                    if (listener != null) {
                        listener.onError(false);
                    }

                } finally {

                    try {
                        if (source != null) {
                            source.close();
                        }
                        if (sink != null) {
                            sink.close();
                        }
                    } catch (IOException e) {
                        if (listener != null) {
                            LogUtils2.log("DownloadManager", "close stream fail");
                            SensorsTracker.trackUpdateFailed("download", "close stream fail", "", "", url, true);
                            listener.onError(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * 下载监听
     */
    public interface DownloadListener {
        /**
         * canceled is true when the call was cancelled, for example by cancelAll when a newer
         * download starts.
         */
        void onError(boolean canceled);

        void onProgress(int progress, long total);

        void onSuccess();
    }


}
