/*
 * Wraps a page of ArticleData results with paging counters; every field defaults to zero, and the
 * list to null.
 */
package org.cocos2dx.javascript.net.bean.response

data class KnowledgeBean(
    val pageNum: Int = 0,
    val current: Int = 0,
    val pageSize: Int = 0,
    val total: Int = 0,
    val list: List<ArticleData>? = null
)
