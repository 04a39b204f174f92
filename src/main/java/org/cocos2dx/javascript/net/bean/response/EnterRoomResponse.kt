/*
 * Carries one room id as a mutable, non-null String.
 */
package org.cocos2dx.javascript.net.bean.response

data class EnterRoomResponse(
    var roomId: String
)
