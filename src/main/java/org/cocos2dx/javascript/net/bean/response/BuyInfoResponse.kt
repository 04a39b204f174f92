/*
 * Carries subject_id and course_type_id, both Int and 0 unless given.
 */
package org.cocos2dx.javascript.net.bean.response

data class BuyInfoResponse(
    val subject_id :Int = 0,
    val course_type_id:Int =0,
)
