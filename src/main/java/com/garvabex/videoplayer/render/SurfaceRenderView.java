/*
 * SurfaceView that displays video, sizes itself through an AspectRatioMeasurer and hands its
 * SurfaceHolder to the player. Size and scale changes update the measurer and request a new
 * layout, and onMeasure then applies the measurer's result.
 */
package com.garvabex.videoplayer.render;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.garvabex.videoplayer.player.AbstractVideoPlayer;

public class SurfaceRenderView extends SurfaceView implements SurfaceHolder.Callback, RenderView {
    private final AbstractVideoPlayer config;
    private AspectRatioMeasurer mAspectRatioMeasurer;

    public SurfaceRenderView(Context context, AbstractVideoPlayer config) {
        super(context);
        this.config = config;
        init();
    }

    private void init() {
        mAspectRatioMeasurer = new AspectRatioMeasurer();
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Non-positive sizes are ignored, so the measurer keeps the last valid size and no layout
        // is requested.
        if (videoWidth > 0 && videoHeight > 0) {
            mAspectRatioMeasurer.setVideoSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        mAspectRatioMeasurer.setVideoRotation(degree);
        // The degree is stored for measuring, where 90 and 270 swap the specs, and is also applied
        // as the view's own rotation. No layout is requested here.
        setRotation(degree);
    }

    @Override
    public void setScaleType(int scaleType) {
        mAspectRatioMeasurer.setScaleType(scaleType);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] measuredDimension =
                mAspectRatioMeasurer.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measuredDimension[0], measuredDimension[1]);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {}

    @Override
    public void surfaceCreated(SurfaceHolder holder) {}

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Every surface change, including the first one after creation, passes the holder to the
        // player as its display.
        if (config != null) {
            config.setDisplay(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {}
}
