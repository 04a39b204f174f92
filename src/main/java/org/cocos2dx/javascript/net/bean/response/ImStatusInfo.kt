package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable
import org.cocos2dx.javascript.net.bean.data.OnLineStatusExtention

/**
 * Description  : 获取im 信息
 */
data class ImStatusInfo(
    var status: Int,
    var time: Long,
    var extension: OnLineStatusExtention
):Serializable
