/*
 * Carries an app update's version code and name, download URL, type and description entries.
 */
package org.cocos2dx.javascript.net.bean.response

data class UpDataBean(
    val updateDesc: List<UpdateDesc>,
    val updateType: Int,
    val updateUrl: String,
    val versionCode: Int,
    val versionName: String
)
