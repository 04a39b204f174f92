/*
 * Immutable term entry pairing course group and subject codes with the subject name.
 */
package org.cocos2dx.javascript.net.bean.response

data class TermBean(
    val courseGroup: Int,
    val courseSubject: Int,
    val courseSubjectName: String
)
