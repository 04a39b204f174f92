/*
 * Holds one question's details as an immutable data class; as Serializable it can go through Java
 * serialization, and Question keeps it next to its mutable option list.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

/**
 * Every property is a non-null val set at construction, and the generated equals, hashCode and
 * copy cover all thirty-two of them.
 */
data class QuestionInfo(
    val answer: String,
    val answerContent: String,
    val answerUrl: String,
    val appAnswerUrl: String,
    val appPicUrl: String,
    val audioUrl: String,
    val challengeDesc: String,
    val columns: Int,
    val content: String,
    val contentPic: String,
    val description: String,
    val id: Int,
    val input: String,
    val jobCard: String,
    val language: String,
    val memory: String,
    val myStatus: Int,
    val output: String,
    val picLeft: String,
    val picRight: String,
    val picUrl: String,
    val presetAnswer: String,
    val presetCode: String,
    val projectUrl: String,
    val questionType: Int,
    val regular: String,
    val showType: String,
    val signType: String,
    val tips: String,
    val title: String,
    val totalScore: Int,
    val userTime: String
):Serializable
