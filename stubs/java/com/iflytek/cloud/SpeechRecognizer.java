// Stand-in for iFlytek MSC's speech recogniser (com.iflytek.cloud.SpeechRecognizer). No microphone or cloud: a
// session begins on startListening and ends on stopListening or after the "speech_timeout" parameter (ms); at its
// end the listener gets onEndOfSpeech and one last onResult with the text of `heardText` ("" when unset). cancel
// ends a session with no callbacks. Callbacks come on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    /** What the stand-in hears in each session. */
    public static String heardText = "";

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener session;
    private final Runnable timeout = this::stopListening;

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        HANDLER.post(() -> listener.onInit(0));
        return new SpeechRecognizer();
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    public int startListening(RecognizerListener listener) {
        cancel();
        session = listener;
        HANDLER.post(listener::onBeginOfSpeech);
        String limit = params.get(SpeechConstant.SPEECH_TIMEOUT);
        if (limit != null) {
            HANDLER.postDelayed(timeout, Long.parseLong(limit));
        }
        // Always returns 0 here, since nothing can fail to start; the iFlytek recogniser returns a
        // nonzero error code when listening cannot begin.
        return 0;
    }

    public void stopListening() {
        RecognizerListener listener = session;
        cancel();
        if (listener != null) {
            String text = heardText == null ? "" : heardText;
            HANDLER.post(() -> {
                listener.onEndOfSpeech();
                listener.onResult(new RecognizerResult(text), true);
            });
        }
    }

    public void cancel() {
        session = null;
        HANDLER.removeCallbacks(timeout);
    }
}
