/*
 * Serializable settings needing only urlPath; shareFlag, routerRefer and title have defaults.
 */
package org.cocos2dx.javascript.net.bean.param

import java.io.Serializable

data class WebCommonParam(
    val urlPath: String,
    val shareFlag: Boolean = false,
    val routerRefer: Boolean = false,
    val title: String = "",
) : Serializable
