/*
 * Holds the player's settings as public final fields, each filled once from a builder. Callers get
 * a builder from newBuilder, set values on it, then call build, which copies every builder field
 * into a new instance.
 */
package com.garvabex.videoplayer.player;

import com.garvabex.videoplayer.ijk.IjkPlayerFactory;
import com.garvabex.videoplayer.render.RenderView;

/**
 * 配置类
 */
public class VideoConfig {

    public final boolean loop;
    public final int bufferSize;
    public final boolean mute;
    public final boolean autoPlay;// 是否自动播放
    public final boolean showControls;
    public final boolean enableCache;
    public final boolean fullScreen;
    public final boolean debug;
    public final RenderView renderer;
    public final BasePlayerFactory listener;

    public static VideoConfigBuilder newBuilder() {
        return new VideoConfigBuilder();
    }

    public static final class VideoConfigBuilder {

        private boolean loop;
        private int bufferSize;
        private boolean debug;
        private boolean mute;
        private boolean autoPlay;
        private boolean showControls;
        /**
         * Full screen starts as true, and every other builder field starts at false, zero or null.
         * A field keeps that value unless a setter changes it.
         */
        private boolean fullScreen = true;
        private boolean enableCache;
        private RenderView renderer;
        private BasePlayerFactory listener;

        public VideoConfigBuilder setMute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public VideoConfigBuilder setListener(BasePlayerFactory listener) {
            this.listener = listener;
            return this;
        }

        public VideoConfig build() {
            return new VideoConfig(this);
        }
    }

    private VideoConfig(VideoConfigBuilder builder) {
        debug = builder.debug;
        loop = builder.loop;
        mute = builder.mute;
        autoPlay = builder.autoPlay;
        showControls = builder.showControls;
        fullScreen = builder.fullScreen;
        renderer = builder.renderer;
        enableCache = builder.enableCache;
        bufferSize = builder.bufferSize;
        // Without a supplied factory, the config asks IjkPlayerFactory.create() for one, so a
        // config built without setListener still carries a player factory.
        if (builder.listener == null) {
            listener = IjkPlayerFactory.create();
        } else {
            listener = builder.listener;
        }
    }
}
