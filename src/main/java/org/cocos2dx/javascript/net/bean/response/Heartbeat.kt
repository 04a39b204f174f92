package org.cocos2dx.javascript.net.bean.response

/**
 * 服务器返回客户端的心跳包
 */
data class Heartbeat(

        /**
         * interval
         */
        var interval: Int

)
