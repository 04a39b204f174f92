/*
 * Request body holding a nullable subject string along with the common fields inherited from
 * CommInfo.
 */
package org.cocos2dx.javascript.net.bean

import java.io.Serializable

data class ClassModelInfo(
        val courseList_subject: String? = null

) : CommInfo(), Serializable
