/*
 * Serializable prompt record in which every field is nullable and mutable, so callers must handle
 * absent values.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class Prompt(
    var id: Long?, //提示id
    var projectId: Int?, // 项目id
    var tutorId: Int?, // 导师id
    var deleted: Int?,
    var contentType: String?,
    var info: String?, // 内容
    var type: String?, // 类型
    var description: String?, // 描述
) : Serializable
