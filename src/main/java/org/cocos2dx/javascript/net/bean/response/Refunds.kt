/*
 * Holds one page of refund records, with the elements left untyped as Any and a has_more flag for
 * further pages.
 */
package org.cocos2dx.javascript.net.bean.response

data class Refunds(
    val data: List<Any>,
    val has_more: Boolean,
    val `object`: String,
    val url: String
)
