/*
 * Data holder for the room's chat history: a version number beside a list of ChatsBean. Each
 * ChatsBean is one message with its sender's nickname and avatar, the from and to ids, role,
 * conversation type, time and text. The setters let a chat be built in code as well as read from
 * JSON. Several fields have only setters, so this class never reads them back.
 */
package com.garvabex.hetaolive.bean;

import java.util.ArrayList;

/**
 * Chat history of the room as the heartbeat reply carries it under "19": {version, chats[...]}.
 */
public class MessageListBean {
    private int version;
    /**
     * Stays null when the JSON has no chats key, so check for null before looping over it.
     */
    private ArrayList<ChatsBean> chats;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public ArrayList<ChatsBean> getChats() {
        return chats;
    }

    public void setChats(ArrayList<ChatsBean> chats) {
        this.chats = chats;
    }

    public static class ChatsBean {
        private String nickName;
        private String avatar;
        private String from;
        private String to;
        private int role;
        private int conversationType;
        private long time;
        private String msgText;
        /**
         * The single message's own version, kept apart from the list-level version above.
         */
        private int version;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setConversationType(int conversationType) {
            this.conversationType = conversationType;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getMsgText() {
            return msgText;
        }

        public void setMsgText(String msgText) {
            this.msgText = msgText;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
