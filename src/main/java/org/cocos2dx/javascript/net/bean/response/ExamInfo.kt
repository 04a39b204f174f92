/*
 * Read-only exam record whose seven fields are all non-null; Serializable lets Java serialization
 * carry it.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class ExamInfo(
    val avatar: String,
    val description: String,
    val externalExamName: String,
    val externalId: Int,
    val id: Int,
    val name: String,
    val type: String
) : Serializable
