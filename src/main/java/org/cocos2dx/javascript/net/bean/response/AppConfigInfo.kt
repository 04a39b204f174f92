/*
 * Serializable configuration record whose three fields all have defaults, so it can be built with
 * no arguments.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class AppConfigInfo(
    val points_mall_show: String="",

        val profile_refer: ProfileRefer? = null,
    val learningSupport: MutableList<LearningSupport>? = null,
) : Serializable
