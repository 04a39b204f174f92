/*
 * Article summary with id, cover, url, title and real counts; every field defaults to zero or
 * empty string.
 */
package org.cocos2dx.javascript.net.bean.response

data class ArticleData(
    val id: Int = 0,
    val articleCover: String = "",
    val url: String = "",
    val articleTitle: String = "",
    val realBrowse: Int = 0,
    val realPoint: Int = 0,
)
