/*
 * Holds an optional article id, video id, video type and URL path, each defaulting to null.
 */
package org.cocos2dx.javascript.net.bean

import java.io.Serializable

data class MainModelInfo(
    val article_id:Int? =null,    //文章id
    val video_id:Int?=null,         //视频id
    val video_type:Int?=null,       //视频类型

    val url_path:String? =null

):CommInfo(),Serializable
