package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

/**
 * <p>
 *    功能：题目实体类
 *
 */
data class Question(
    var options: MutableList<option>,
    var question: QuestionInfo
):Serializable
