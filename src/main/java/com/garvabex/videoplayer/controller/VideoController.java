/*
 * VideoView implements both; start() either builds a fresh engine or resumes a paused one.
 */
package com.garvabex.videoplayer.controller;

/**
 * What the status overlay asks of the player: go on playing, or play again (from the start when
 * resetPosition, else from where it stopped).
 */
public interface VideoController {

    void start();

    void replay(boolean resetPosition);
}
