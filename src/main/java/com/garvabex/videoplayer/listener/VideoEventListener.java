/*
 * Callbacks for playback events: info codes with an extra value, a new video size, errors,
 * completion and readiness.
 */
package com.garvabex.videoplayer.listener;

public interface VideoEventListener {

    void onInfoChanged(int what, int extra);

    void onVideoSizeChanged(int width, int height);

    void onError();

    void onCompletion();

    void onPrepared();

}
