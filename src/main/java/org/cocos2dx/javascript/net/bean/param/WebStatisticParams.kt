/*
 * Serializable pairing of CommInfo with an EventParamEnum event.
 */
package org.cocos2dx.javascript.net.bean.param

import java.io.Serializable
import org.cocos2dx.javascript.net.EventParamEnum
import org.cocos2dx.javascript.net.bean.CommInfo

data class WebStatisticParams(
    val shareStaticsInfo: CommInfo = CommInfo(),
    val shareStaticsEventName: EventParamEnum = EventParamEnum.FAMILY_CLICK_SHARE
) : Serializable
