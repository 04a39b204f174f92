/*
 * Two-field result that pairs a boolean check outcome with a URL string; neither field has a
 * default.
 */
package org.cocos2dx.javascript.net.bean.response

data class InvoiceBean(
    val checkResult: Boolean,
    val url: String
)
