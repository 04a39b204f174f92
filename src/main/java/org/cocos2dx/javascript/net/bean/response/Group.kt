package org.cocos2dx.javascript.net.bean.response

/**
 * 进入房间获取到的群组信息
 */
data class Group(

        /**
         * group-id
         */
        var groupId: Int,
        /**
         * group-name
         */
        var groupName: String,
        /**
         * add-text
         */
        var customContent: String

)
