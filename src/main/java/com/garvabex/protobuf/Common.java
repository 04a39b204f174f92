/*
 * Adapts a Wire-generated message to a protobuf-java style API. Msg holds one immutable Wire
 * message and Builder holds a Wire builder, and the two are converted through build, toBuilder,
 * parseFrom and toByteArray. Bytes cross between the two libraries' ByteString types by copying
 * into a new array each way. Wire leaves unset fields null, so every getter maps null to the
 * default that the protobuf-java style API returns. The Builder's getters build a fresh Msg on
 * each call, so they always match the builder's current state, but each read pays for a full
 * build.
 */
package com.garvabex.protobuf;

import com.google.protobuf.ByteString;

import java.io.IOException;

/**
 * The live room's message as the live screens use it (newBuilder/setX/getX). The message itself is
 * the Wire message protobuf.Msg: Msg wraps it and encodes/decodes through its ADAPTER, and the
 * nested MsgType, Role and ConversationType name the constants of its enums. Unset fields read as
 * their defaults ("", 0, empty, the 0 constant).
 */
public final class Common {

    /**
     * Each constant is the Wire enum value of the same name, so comparing it with getMsgType() by
     * == works.
     */
    public interface MsgType {
        protobuf.MsgType CHAT = protobuf.MsgType.CHAT;
        protobuf.MsgType HEARTBEAT = protobuf.MsgType.HEARTBEAT;
        protobuf.MsgType TIMEANSWER = protobuf.MsgType.TIMEANSWER;
        protobuf.MsgType MEMBERS = protobuf.MsgType.MEMBERS;
    }

    public interface Role {
        protobuf.Role STUDENT = protobuf.Role.STUDENT;
    }

    public interface ConversationType {
        protobuf.ConversationType PRIVATE = protobuf.ConversationType.PRIVATE;
        protobuf.ConversationType CHATROOM = protobuf.ConversationType.CHATROOM;
        protobuf.ConversationType REPLY = protobuf.ConversationType.REPLY;
    }

    public static final class Msg {
        private final protobuf.Msg msg;

        private Msg(protobuf.Msg msg) {
            this.msg = msg;
        }

        public static Builder newBuilder() {
            return new Builder(new protobuf.Msg.Builder());
        }

        /**
         * Decodes through the generated ADAPTER. Malformed bytes surface as the declared
         * IOException.
         */
        public static Msg parseFrom(byte[] bytes) throws IOException {
            return new Msg(protobuf.Msg.ADAPTER.decode(bytes));
        }

        public byte[] toByteArray() {
            return msg.encode();
        }

        public Builder toBuilder() {
            // Starts from a new Wire builder that holds this message's field values, so edits made
            // through it never change this Msg.
            return new Builder(msg.newBuilder());
        }

        public protobuf.MsgType getMsgType() {
            // Falls back to the generated DEFAULT_MSGTYPE, so callers can switch on the result
            // without checking for null first.
            return msg.msgType != null ? msg.msgType : protobuf.Msg.DEFAULT_MSGTYPE;
        }

        public int getRoleValue() {
            // Gives the enum's number through getValue, or 0 when role is unset.
            // getConversationTypeValue follows the same rule.
            return msg.role != null ? msg.role.getValue() : 0;
        }

        public int getConversationTypeValue() {
            return msg.conversationType != null ? msg.conversationType.getValue() : 0;
        }

        public ByteString getExpand() {
            // Copies the okio bytes into a protobuf-java ByteString. The copy is made on every
            // call, so each call on a large payload allocates again.
            return msg.expand != null ? ByteString.copyFrom(msg.expand.toByteArray()) : ByteString.EMPTY;
        }

        public long getTime() {
            // time is a boxed Long in the Wire message, and an unset value reads as 0.
            return msg.time != null ? msg.time : 0L;
        }

        public String getMsgText() {
            return text(msg.msgText);
        }

        public String getFrom() {
            return text(msg.from);
        }

        public String getTo() {
            return text(msg.to);
        }

        public String getAvatar() {
            return text(msg.avatar);
        }

        public String getNickName() {
            return text(msg.nickName);
        }

        private static String text(String value) {
            // Maps an unset Wire string to "", so none of the text getters ever returns null.
            return value != null ? value : "";
        }

        public static final class Builder {
            /**
             * Every setter writes straight into this Wire builder and returns this, so calls can
             * be chained.
             */
            private final protobuf.Msg.Builder builder;

            private Builder(protobuf.Msg.Builder builder) {
                this.builder = builder;
            }

            public Msg build() {
                return new Msg(builder.build());
            }

            public Builder setMsgType(protobuf.MsgType value) {
                builder.msgType(value);
                return this;
            }

            public Builder setRole(protobuf.Role value) {
                builder.role(value);
                return this;
            }

            public Builder setConversationType(protobuf.ConversationType value) {
                builder.conversationType(value);
                return this;
            }

            public Builder setExpand(ByteString value) {
                // Copies the bytes from the protobuf-java type into an okio ByteString. A null
                // value throws here, because toByteArray is called on it.
                builder.expand(okio.ByteString.of(value.toByteArray()));
                return this;
            }

            public Builder setTime(long value) {
                // The Wire field is a boxed Long, so after this call time is non-null even when
                // the value is 0.
                builder.time(value);
                return this;
            }

            public Builder setMsgText(String value) {
                builder.msgText(value);
                return this;
            }

            public Builder setFrom(String value) {
                builder.from(value);
                return this;
            }

            public Builder setTo(String value) {
                builder.to(value);
                return this;
            }

            public Builder setAvatar(String value) {
                builder.avatar(value);
                return this;
            }

            public Builder setNickName(String value) {
                builder.nickName(value);
                return this;
            }

            public protobuf.MsgType getMsgType() {
                // Builds a whole Msg to read one field, so it reuses Msg's null-to-default
                // handling instead of repeating it for the builder.
                return build().getMsgType();
            }

            public int getRoleValue() {
                return build().getRoleValue();
            }

            public int getConversationTypeValue() {
                return build().getConversationTypeValue();
            }

            public ByteString getExpand() {
                return build().getExpand();
            }

            public String getMsgText() {
                return build().getMsgText();
            }

            public String getFrom() {
                return build().getFrom();
            }

            public String getAvatar() {
                return build().getAvatar();
            }

            public String getNickName() {
                return build().getNickName();
            }
        }
    }
}
