package org.cocos2dx.javascript.net.bean.response

/**
 * Every field is non-null and has no default, so each one is expected in the response.
 */
data class MessageBean(
        val userId: Int,//	用户id
        val taskId: Int,//	任务id
        val name: String,//	标题
        val channel: Int,//接收渠道 1 app  2 小程序'
        val content: String,//	内容
        val status: Int,//	状态
        val sendTime: Long,//	发送时间
        val messageType: String,//	消息类型 4-课程更新 5-作业通知
        val reachType: Int,//	触达方式
        val jumpType: Int,//跳转类型 1webview 2app内跳转 3第三方应用/小程序
        val purposeType: Int,//消息目的.1-营销 2-通知
        val pushType: Int,//推送类型,1-普通 2-强制
        val androidUrl: String,//跳转链接android
        val iosUrl: String,//跳转链接ios
        val title: String,
        val reason: String,//	原因
        val url: String,//	跳转链接

        )
