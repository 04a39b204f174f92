/*
 * Holds a teacher's image, name and tips, each defaulting to empty.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class TeacherInfo(
    val img: String = "",
    val name: String = "",
    val tips: String = ""
) : Serializable
