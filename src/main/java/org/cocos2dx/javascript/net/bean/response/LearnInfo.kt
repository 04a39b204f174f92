/*
 * Records a question count, an integer list for correct answers, and a score; it is nested in
 * ItemCourseCompany.
 */
package org.cocos2dx.javascript.net.bean.response

data class LearnInfo(
    val questionsNumber: Int,
    val answerCorrect: List<Int>,
    val score: Int
)
