/*
 * Serializable message payload in which contentType is the only required value. The per-kind
 * bodies (command, challenge jump, image, audio, video, text, code, custom, praise) and the
 * metadata fields messageId, projectId and extra all default to null.
 */
package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable
import org.cocos2dx.javascript.net.bean.response.PraiseHistoryPraiseMsg

/**
 * Java serialization of an instance fails unless every non-null field value is itself
 * serializable.
 */
data class MsgBody(
    var contentType: String,
    var cmdMsg: CmdMsg? = null,
    var skipChallengeMsg: SkipChallengeMsg? = null,// 跳转关卡的信息
    var imgMsg: ImgMsg? = null,
    var audioMsg: AudioMsg? = null,
    var videoMsg: VideoMsg? = null,
    var txtMsg: TxtMsg? = null,
    var codeMsg: CodeMsg?= null,
    var customMsg: CustomMsg? = null,
    var messageId: Long? = null,      //此字段如果有值则表示是一条脏消息数据,接收到此消息请将messageId对应的消息数据替换掉
    var projectId: Int? = null,       // 消息属于哪个project
    var extra: Extra? = null,          // 发送消息的额外信息
    var praiseMsg: PraiseHistoryPraiseMsg? = null
) : Serializable
