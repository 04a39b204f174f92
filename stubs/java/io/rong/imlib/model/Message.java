// Stand-in for RongCloud IMLib's message (io.rong.imlib.model.Message): a text content sent to a target, under the
// text message's object name.
package io.rong.imlib.model;

import io.rong.message.TextMessage;

public class Message {
    private final String targetId;
    private final String objectName = "RC:TxtMsg";
    private final TextMessage content;

    public Message(String targetId, TextMessage content) {
        this.targetId = targetId;
        this.content = content;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getObjectName() {
        return objectName;
    }

    public TextMessage getContent() {
        return content;
    }
}
