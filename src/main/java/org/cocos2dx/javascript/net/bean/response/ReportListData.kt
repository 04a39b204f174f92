/*
 * Pairs the list of ReportBean entries with the ShareBean title and content that go with them.
 */
package org.cocos2dx.javascript.net.bean.response

data class ReportListData(
        val item: List<ReportBean>,
        val share: ShareBean)
