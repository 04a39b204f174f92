// Stand-in for RongCloud's text message (io.rong.message.TextMessage): its text and extra (field names as Gson reads
// them on the Cocos side).
package io.rong.message;

public class TextMessage {
    private final String content;
    private final String extra;

    public TextMessage(String content, String extra) {
        this.content = content;
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }
}
