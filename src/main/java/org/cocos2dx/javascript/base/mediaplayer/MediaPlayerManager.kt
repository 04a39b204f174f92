/*
 * Wraps one lazily created MediaPlayer behind a process-wide singleton, loads an asset or a URL,
 * prepares it asynchronously and forwards player callbacks to one PlayEventListener. Each load
 * stores its path in filePath and, by default, in the show-sound list. The prepared and completion
 * callbacks compare filePath with that list to tell show sounds from temporary ones. startPlay is
 * meant to follow onPrepared, since prepareAsync returns before the player can start.
 */
package org.cocos2dx.javascript.base.mediaplayer

import android.content.Context
import android.media.MediaPlayer
import android.util.Log

class MediaPlayerManager private constructor() {


    private var mediaPlayer: MediaPlayer? = null

    private var playEventListener: PlayEventListener? = null

    private var showSoundPath: MutableList<String>? = null //存放了在发布会布局内播放的声音 不存放临时播放的声音

    /**
     * Path or URL of the latest load, read later by the async callbacks.
     */
    private var filePath: String = ""


    companion object {

        /**
         * Built on first access; SYNCHRONIZED makes concurrent first calls share one instance.
         */
        val instance: MediaPlayerManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MediaPlayerManager()
        }
    }

    fun getPlayEvnetListener(): PlayEventListener? {
        return playEventListener
    }

    fun setPlayEvnetListener(playEventListener: PlayEventListener) {
        this.playEventListener = playEventListener
    }

    fun getDataSource(): String {
        return filePath
    }

    /**
     * Duplicates are kept; the callbacks only test whether the path is present.
     */
    fun addToshowSoundPath(path: String) {
        if (showSoundPath == null) {
            showSoundPath = mutableListOf()
        }
        showSoundPath?.add(path)
    }

    fun setDataSource(fileName: String, context: Context, addToShowSound: Boolean = true) {

        if (addToShowSound) {
            addToshowSoundPath(fileName)
        }

        Log.e("jdoe", "setDataSource fileName=$fileName")

        // Creates the player and attaches callbacks only on first use or after release.
        initMediaPlayer()

        filePath = fileName

        // openFd runs outside the try, so a missing asset throws to the caller instead of reaching
        // onError.
        context.assets.openFd(fileName).apply {

            try {

                mediaPlayer?.reset()
                // The descriptor, offset and length select this asset's bytes inside the packaged
                // application file.
                mediaPlayer?.setDataSource(fileDescriptor, startOffset, length)
                // Returns at once; success arrives later through onPrepareListener, and failures
                // after this point through onErrorListener rather than the catch.
                mediaPlayer?.prepareAsync()

            } catch (e: Exception) {
                Log.e("jdoe", "assets prepare error,exception=$e")
                playEventListener?.onError()
            } finally {
                // The player keeps its own copy of the descriptor.
                close()
            }
        }

    }

    /**
     * Same flow as setDataSource, but the player reads the path or URL itself.
     */
    fun setUrlResource(path: String, addToShowSound: Boolean = true) {

        if (addToShowSound) {
            addToshowSoundPath(path)
        }

        Log.e("jdoe", "setDataSource url=$path")

        initMediaPlayer()

        filePath = path

        try {

            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(path)
            mediaPlayer?.prepareAsync()

        } catch (e: Exception) {
            Log.e("jdoe", "http prepare error,exception=$e")
            playEventListener?.onError()
        }
    }

    fun startPlay() {

        mediaPlayer?.start()

    }

    /**
     * A stopped player must be prepared again before it can start; loading a source does this
     * through reset.
     */
    fun stopPlay() {

        mediaPlayer?.stop()

    }

    fun isPlaying(): Boolean {

        // Also false when no player exists yet or it was released.
        return mediaPlayer?.isPlaying ?: false
    }

    /**
     * Drops the callbacks and releases the player. The next setDataSource or setUrlResource
     * creates a new player. Clearing the list makes onPrepared report false until paths are added
     * again.
     */
    fun release() {

        mediaPlayer?.setOnErrorListener(null)
        mediaPlayer?.setOnCompletionListener(null)
        mediaPlayer?.setOnInfoListener(null)
        mediaPlayer?.setOnBufferingUpdateListener(null)
        mediaPlayer?.setOnPreparedListener(null)
        mediaPlayer?.release()
        mediaPlayer = null

        if (showSoundPath != null) {
            showSoundPath?.clear()
            showSoundPath = null
        }

    }

    private fun initMediaPlayer() {

        if (mediaPlayer == null) {

            mediaPlayer = MediaPlayer()
            mediaPlayer?.setOnErrorListener(onErrorListener)
            mediaPlayer?.setOnInfoListener(onInfoListener)
            mediaPlayer?.setOnCompletionListener(onCompleteListener)
            mediaPlayer?.setOnPreparedListener(onPrepareListener)
        }


    }

    private val onErrorListener = object : MediaPlayer.OnErrorListener {

        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {

            Log.e("jdoe", "onErrorListener onError:what=$what,extra=$extra")

            playEventListener?.onError()

            // Returning true marks the error handled, so the player does not also call the
            // completion listener.
            return true
        }

    }

    private val onInfoListener = object : MediaPlayer.OnInfoListener {

        override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {

            playEventListener?.onInfo(what, extra)

            return true
        }

    }

    private val onPrepareListener = object : MediaPlayer.OnPreparedListener {

        override fun onPrepared(p0: MediaPlayer?) {

            // Example: a sound loaded with addToShowSound false is absent from the list, so
            // onPrepared gets false; a released, null list also gives false.
            playEventListener?.onPrepared(showSoundPath?.contains(filePath) ?:false)

        }

    }

    private val onCompleteListener = object : MediaPlayer.OnCompletionListener {

        override fun onCompletion(p0: MediaPlayer?) {

            Log.e("jdoe", "onCompletion")

            // a sound outside the show list counts as a temporary one
            playEventListener?.onCompletion(filePath, !(showSoundPath?.contains(filePath) ?:false))
        }

    }

}
