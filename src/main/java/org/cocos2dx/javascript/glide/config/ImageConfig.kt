/*
 * Holds image-load settings; only subclasses can set them, and the resource ids default to 0.
 */
package org.cocos2dx.javascript.glide.config

import android.widget.ImageView

/**
 * 配置Glide加载图片配置:url,imageview,error
 *
 */
open class ImageConfig {
    var url: String? = null//url
        protected set

    var errorPic: Int = 0//加载失败图片
        protected set

    var placeholder: Int = 0//占位图
        protected set

    var drawableId: Int = 0
        protected set

    var imageView: ImageView? = null
        protected set
}
