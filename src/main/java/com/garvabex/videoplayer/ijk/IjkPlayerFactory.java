/*
 * Supplies the generic player layer with ijk-backed players: createPlayer delegates to
 * newIjkPlayer, which returns a new IjkVideoPlayer on each call.
 */
package com.garvabex.videoplayer.ijk;

import com.garvabex.videoplayer.player.AbstractVideoPlayer;
import com.garvabex.videoplayer.player.BasePlayerFactory;

public class IjkPlayerFactory extends BasePlayerFactory {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }

    @Override
    public AbstractVideoPlayer createPlayer() {
        return newIjkPlayer();
    }

    public IjkVideoPlayer newIjkPlayer() {
        return new IjkVideoPlayer();
    }

}
