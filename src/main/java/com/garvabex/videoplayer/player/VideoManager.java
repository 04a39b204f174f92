/*
 * Process-wide singleton that holds the one VideoConfig and the list of registered VideoView
 * instances. The config is fixed either by the first init call or by getConfig building a default.
 * The manager copies the autoPlay flag at creation and lets callers override it afterwards.
 */
package com.garvabex.videoplayer.player;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局的管理类
 */
public class VideoManager {

    private static VideoManager instance;

    private final List<VideoView> videoViews = new ArrayList<>();// 多实例
    private boolean autoPlay;// 是否自动播放

    private VideoManager() {
        this.autoPlay = getConfig().autoPlay;
    }

    private static VideoConfig config;// 配置类

    /**
     * Whichever call sets config first wins, including the implicit init(null) inside getConfig.
     * An app config must therefore be passed before anything reads the config.
     */
    public static void init(VideoConfig videoConfig) {
        if (config == null) {
            synchronized (VideoConfig.class) {
                if (config == null) {
                    config = videoConfig == null ? VideoConfig.newBuilder().build() : videoConfig;
                }
            }
        }
    }

    public static VideoConfig getConfig() {
        init(null);
        return config;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public static VideoManager getInstance() {
        if (instance == null) {
            synchronized (VideoManager.class) {
                if (instance == null) {
                    instance = new VideoManager();
                }
            }
        }
        return instance;
    }

    public void register(VideoView videoView) {
        videoViews.add(videoView);
    }

    public void unregister(VideoView videoView) {
        videoViews.remove(videoView);
    }

    /**
     * 释放所有播放器
     */
    public void releaseAll() {
        // Decrementing i after each release makes the loop re-read the same index. It moves past a
        // view only when that view is no longer at this position, while null entries are skipped
        // normally.
        for (int i = 0; i < videoViews.size(); i++) {
            VideoView videoView = videoViews.get(i);
            if (videoView != null) {
                videoView.release();
                i--;
            }
        }
    }
}
