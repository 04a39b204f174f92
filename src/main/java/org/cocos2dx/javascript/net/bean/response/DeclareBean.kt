/*
 * Read-only declaration text with its agreements, version, policy code and Disagree title and
 * content.
 */
package org.cocos2dx.javascript.net.bean.response

data class DeclareBean(
    val agreements: List<Agreement>,
    val content: String,
    val disagree: Disagree,
    val policy: Int,
    val title: String,
    val version: String
)
