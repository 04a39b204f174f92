package org.cocos2dx.javascript.base.mediaplayer

/**
 * Callbacks MediaPlayerManager forwards; defaults report temporary sounds and show-list
 * membership.
 */
interface PlayEventListener {

    fun onCompletion(path: String, isTemp: Boolean = true)

    fun onError()

    fun onPrepared(isInShowList: Boolean = true)

    fun onInfo(what: Int, extra: Int)
}
