/*
 * Holds one nullable, reassignable address, so readers must handle null.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class Copyright(
    var addr:String?
):Serializable
