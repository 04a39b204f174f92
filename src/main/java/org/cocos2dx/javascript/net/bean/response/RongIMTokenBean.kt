/*
 * Holds an errcode integer together with a list of DataBean entries from the same response.
 */
package org.cocos2dx.javascript.net.bean.response

data class RongIMTokenBean(
    val errcode: Int,
    val `data`: List<DataBean>
)
