/*
 * Pairs a mutable exam url String with a mutable Boolean hasExam flag.
 */
package org.cocos2dx.javascript.net.bean.response

data class Exam(
    var examUrl: String,
    var hasExam: Boolean
)
