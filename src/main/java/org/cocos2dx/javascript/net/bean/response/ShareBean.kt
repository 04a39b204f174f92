/*
 * Holds share text as a title and content pair; ReportListData carries one of these.
 */
package org.cocos2dx.javascript.net.bean.response

data class ShareBean(
        val title: String,
        val content: String)
