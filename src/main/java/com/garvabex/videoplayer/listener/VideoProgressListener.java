/*
 * Receives playback progress and buffered progress as integer values.
 */
package com.garvabex.videoplayer.listener;

public interface VideoProgressListener {

    void onProgressChanged(int progress);

    void onBufferChanged(int bufferProgress);

}
