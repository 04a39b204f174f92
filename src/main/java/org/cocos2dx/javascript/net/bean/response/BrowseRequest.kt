/*
 * Immutable pair of a required browseId and an optional browseType.
 */
package org.cocos2dx.javascript.net.bean.response

data class BrowseRequest(
    val browseId:Int,
    val browseType:String ="",
)
