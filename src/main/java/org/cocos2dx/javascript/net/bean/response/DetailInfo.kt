/*
 * Holds one detail response as a single record: media URLs with mobile variants, exam and question
 * data, answer text and coding-environment settings. Being a data class that implements
 * Serializable, it gets value equality and copy, and can be written out whole by Java
 * serialization.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

/**
 * Every property is non-null, so construction needs all 34 values, and the var ones can be
 * reassigned afterwards. Serializing succeeds only if ExamInfo and every Question are serializable
 * too, otherwise a NotSerializableException is thrown.
 */
data class DetailInfo(
        var audioUrl: String,
        val aliUrl: String,
        var mobileAliUrl: String,
        val avatar: String,
        val description: String,
        val id: Int,
        val name: String,
        val polyvUrl: String,
        val qiniuUrl: String,
        var mobileQiniuUrl: String,
        val videoType: String,
        var Exam: ExamInfo,
        var questions: MutableList<Question>,
        var answer: String,    //答案
        var mobileAnswer: String,
        var challengeModeType: String,    //闯关模式
        var commitButton: String,
        var correctType: String,
        var defaultOpenFile: String,
        var descPicture: String,
        var fileUploaded: Boolean,
        var grammarJudgementUrl: String,
        var ideType: String,
        var keyboardType: String,
        var language: String,
        var ojProblemId: Int,
        var playerUrl: String,
        var preloadCodeUrl: String,
        var mobileProjectUrl: String,
        var projectUrl: String,
        var taskCard: String,
        var tipsUrl: String,
        var type: Int,
        var videoRecord: Int
) : Serializable
