/*
 * Luban.with builds a configurable request. load, ignoreBy, setTargetDir and setCompressListener
 * fill its fields, and launch starts the work. launch calls onStart on the caller's thread.
 * compress then runs on a new thread, and its result or exception is posted back to the main
 * looper. A listener and a file must be set before launch.
 */
package org.cocos2dx.javascript.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image compression: a file larger than ignoreBy KB is decoded at a power-of-two scale that brings
 * its long side to 1280 px or less and saved as a quality-60 JPEG in the target folder; smaller
 * files are passed on as they are. The work runs on its own thread and the listener is called on
 * the main thread.
 */
public class Luban {
    private final Context mContext;
    private File mFile;
    /**
     * The threshold is in kilobytes, with a default of 100.
     */
    private int mIgnoreSize = 100;
    private String mTargetDir;
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        mFile = file;
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        mIgnoreSize = sizeKb;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        mTargetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    public void launch() {
        final Handler handler = new Handler(Looper.getMainLooper());
        // onStart runs synchronously on the calling thread, before the worker starts.
        mListener.onStart();
        new Thread(() -> {
            try {
                File result = compress();
                handler.post(() -> mListener.onSuccess(result));
            } catch (IOException | RuntimeException e) {
                handler.post(() -> mListener.onError(e));
            }
        }).start();
    }

    private File compress() throws IOException {
        // For example, with the default of 100 KB the threshold is 102400 bytes. A file of exactly
        // that size is returned untouched.
        if (mFile.length() <= mIgnoreSize * 1024L) {
            return mFile;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A first pass reads only the image dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mFile.getPath(), options);
        options.inSampleSize = 1;
        // The sample size doubles while the long side, divided by it, still exceeds 1280. For
        // example, 4000x3000 gives 4000 at 1, 2000 at 2 and 1000 at 4, so the image is decoded at
        // about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(mFile.getPath(), options);
        if (bitmap == null) {
            // The exception is passed to onError through the worker's catch.
            throw new IOException("not an image: " + mFile);
        }
        File dir = mTargetDir != null ? new File(mTargetDir) : mContext.getCacheDir();
        // The folder is created if it is missing.
        dir.mkdirs();
        // The file name is the current time in milliseconds, so the output is always a new file.
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            // The bitmap is recycled even if writing fails, releasing its pixels at once.
            bitmap.recycle();
        }
        return out;
    }
}
