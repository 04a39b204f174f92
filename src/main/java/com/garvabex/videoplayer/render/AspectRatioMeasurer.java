/*
 * Computes the width and height a video surface should take from the parent's measure specs, the
 * video's pixel size, its rotation and a numbered scale mode. The setters store state between
 * layouts. measure reads that state and returns a new array of width then height, which the caller
 * passes to setMeasuredDimension.
 */
package com.garvabex.videoplayer.render;

import android.view.View;

public class AspectRatioMeasurer {
    private int videoWidth; // 视频实际宽度
    private int videoHeight; // 视频实际高度
    private int videoRotation; // 视频旋转角度
    private int scaleType; // 缩放模式：1为16:9，2为4:3，3为充满，4为原始尺寸，5为居中裁切，其他为按比例适配

    public void setVideoRotation(int degree) {
        videoRotation = degree;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
        // 旋转90或270度时交换宽高
        if (videoRotation == 90 || videoRotation == 270) {
            // Swapping measures the view as if unrotated, because SurfaceRenderView rotates itself
            // by the same degree. Other angles, such as 180, keep the specs as given.
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }

        // getDefaultSize falls back to the video size only for UNSPECIFIED specs. For AT_MOST and
        // EXACTLY these start as the space the parent offers.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);

        switch (scaleType) {
            case 1: // 16:9
                // Division happens before the multiply, so a 1080 wide view gives 1080 / 16 * 9 =
                // 67 * 9 = 603, not 607. A taller view shrinks to that height; otherwise the width
                // is cut to fit the current height.
                if (height > width / 16 * 9) {
                    height = width / 16 * 9;
                } else {
                    width = height / 9 * 16;
                }
                break;
            case 2: // 4:3
                if (height > width / 4 * 3) {
                    height = width / 4 * 3;
                } else {
                    width = height / 3 * 4;
                }
                break;
            case 3: // 充满父布局
                // 直接使用传入的测量规格
                width = widthMeasureSpec;
                height = heightMeasureSpec;
                break;
            case 4: // 原始尺寸
                width = videoWidth;
                height = videoHeight;
                break;
            case 5: // 居中裁切
                // Scales to cover the view while keeping the video's ratio, so one side may exceed
                // the parent. For example, a 1920x1080 video in a 1080x1920 view has 1920*1920 >
                // 1080*1080, so width becomes 1920*1920/1080 = 3413 and height stays 1920.
                if (videoWidth > 0 && videoHeight > 0) {
                    if (videoWidth * height > width * videoHeight) {
                        // 以viewHeight为基准缩放
                        width = videoWidth * height / videoHeight;
                    } else {
                        // 以viewWidth为基准缩放
                        height = videoHeight * width / videoWidth;
                    }
                }
                break;
            default:
                {
                    // Fits the video inside the space while keeping its ratio. Ratios are compared
                    // by cross-multiplying, and an unknown video size keeps the default sizes.
                    if (videoWidth > 0 && videoHeight > 0) {
                        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
                        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
                        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
                        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

                        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
                            // the size is fixed
                            width = widthSize;
                            height = heightSize;

                            // adjust size based on aspect ratio
                            if (videoWidth * height < width * videoHeight) {
                                width = height * videoWidth / videoHeight;
                            } else if (videoWidth * height > width * videoHeight) {
                                // Video wider than the space: a 1920x1080 video in an exact
                                // 1080x1920 space gives height 1080*1080/1920 = 607, with width
                                // staying 1080.
                                height = width * videoHeight / videoWidth;
                            }
                        } else if (widthMode == View.MeasureSpec.EXACTLY) {
                            // only the width is fixed, adjust the height to match aspect ratio if
                            // possible
                            width = widthSize;
                            height = width * videoHeight / videoWidth;
                            // Only an AT_MOST height caps the result. With an UNSPECIFIED height,
                            // the ratio-derived height is kept even if large.
                            if (heightMode == View.MeasureSpec.AT_MOST && height > heightSize) {
                                // couldn't match aspect ratio within the constraints
                                height = heightSize;
                            }
                        } else if (heightMode == View.MeasureSpec.EXACTLY) {
                            // only the height is fixed, adjust the width to match aspect ratio if
                            // possible
                            height = heightSize;
                            width = height * videoWidth / videoHeight;
                            if (widthMode == View.MeasureSpec.AT_MOST && width > widthSize) {
                                // couldn't match aspect ratio within the constraints
                                width = widthSize;
                            }
                        } else {
                            // neither the width nor the height are fixed, try to use actual video
                            // size
                            width = videoWidth;
                            height = videoHeight;
                            // Height is clamped first, then width, each clamp rescaling the other
                            // side. A size that passed the height check can still be narrowed by
                            // the width check.
                            if (heightMode == View.MeasureSpec.AT_MOST && height > heightSize) {
                                // too tall, decrease both width and height
                                height = heightSize;
                                width = height * videoWidth / videoHeight;
                            }
                            if (widthMode == View.MeasureSpec.AT_MOST && width > widthSize) {
                                // too wide, decrease both width and height
                                width = widthSize;
                                height = width * videoHeight / videoWidth;
                            }
                        }
                    }
                }
                break;
        }
        return new int[] {width, height};
    }
}
