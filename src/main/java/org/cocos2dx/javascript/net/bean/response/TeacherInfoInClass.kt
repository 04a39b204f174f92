/*
 * Mutable teacher id, nickname and avatar URL; Serializable, with no defaults.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class TeacherInfoInClass(
    var id: Int,
    var nickname: String,
    var avatarUrl: String
) : Serializable
