/*
 * Hands out a new playback engine on each createPlayer call.
 */
package com.garvabex.videoplayer.player;

public abstract class BasePlayerFactory {

    public abstract AbstractVideoPlayer createPlayer();
}
