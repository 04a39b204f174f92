/*
 * Bundles nullable URL path, query and response strings, each null unless given.
 */
package org.cocos2dx.javascript.net.bean

import java.io.Serializable

data class WebModelInfo(
    val url_path:String? =null,      //url
    val query: String? = null,
    val response:String? = null

    ):CommInfo(),Serializable
