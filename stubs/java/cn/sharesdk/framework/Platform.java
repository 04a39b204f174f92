// Stand-in for ShareSDK's platform (cn.sharesdk.framework.Platform). No WeChat app is behind it here: share reports
// completion to the listener on the main thread, with the shared parameters as the result.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    Platform() {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * onError and onCancel are never called in this stub, unlike ShareSDK, where a failed or
     * cancelled share reaches them.
     */
    public void share(ShareParams params) {
        PlatformActionListener l = listener;
        HashMap<String, Object> result = new HashMap<>(params.values);
        if (l != null) {
            HANDLER.post(() -> l.onComplete(this, ACTION_SHARE, result));
        }
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }
    }
}
