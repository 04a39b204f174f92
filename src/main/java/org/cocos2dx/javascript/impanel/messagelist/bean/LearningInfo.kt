/*
 * Serializable set of seven mutable Int fields with no defaults, so each one must be supplied at
 * construction.
 */
package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable

data class LearningInfo (
    var classId: Int,
    var courseId: Int,
    var courseLevel: Int,
    var unitId: Int,
    var unitSequence: Int,
    var chapterId: Int,
    var itemId: Int
) : Serializable
