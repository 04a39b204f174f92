/*
 * Contract for a view that displays video: it takes size, rotation and scale mode for measuring,
 * exposes its backing View, and can be released.
 */
package com.garvabex.videoplayer.render;

import android.view.View;

public interface RenderView {

    /** 设置视频尺寸，用于测量 */
    void setVideoSize(int videoWidth, int videoHeight);

    /** 设置视频旋转角度，用于测量 */
    void setVideoRotation(int degree);

    /** 获取真正的RenderView，即继承自View的对象 */
    View getView();

    /**
     * 设置缩放模式
     *
     * @param scaleType 1为16:9，2为4:3，3为充满，4为原始尺寸，5为居中裁切，其他为按比例适配
     */
    void setScaleType(int scaleType);

    /** 释放RenderView */
    void release();
}
