// Stand-in for RongCloud IMLib's conversation kinds (io.rong.imlib.model.Conversation).
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE
    }
}
