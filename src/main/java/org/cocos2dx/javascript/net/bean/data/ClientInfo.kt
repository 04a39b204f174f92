/*
 * Serializable pair of nullable app version and OS strings describing the client.
 */
package org.cocos2dx.javascript.net.bean.data

import java.io.Serializable

data class ClientInfo(
    var appVersion: String?,
    var os: String?
) : Serializable
