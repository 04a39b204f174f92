/*
 * Carries one update-configuration record from a network response, with version bounds kept as
 * strings and time fields as Long values.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

/**
 * Every parameter defaults to zero or an empty string, so the class can be built with no
 * arguments.
 */
data class NewUpdateBean(
    val id: Int = 0,
    val showAppType: Int = 0,
    val updateType: String = "",
    val urlContent: String = "",
    val appType: String = "",
    val updateBegin: Long = 0L,
    val updateEnd: Long = 0L,
    val newestVersion: String = "",
    val beginVersion: String = "",
    val endVersion: String = "",
    val onLine: Int = 0,
    val userId: Int = 0,
    val userName: String = "",
    val ctime: Long = 0L,
    val utime: Long = 0L,
    val configContent: String = ""
) : Serializable
