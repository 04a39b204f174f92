/*
 * Carries a nullable success flag, article id, index and URL path, each null by default.
 */
package org.cocos2dx.javascript.net.bean

import java.io.Serializable

data class MineModelInfo(
    val is_success:Boolean?=null,
    val articleId:Int? =null,    //文章id
    val index:Int? = null,
    val urlPath:String? =null
    ):CommInfo(),Serializable
