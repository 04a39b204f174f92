/*
 * Write-mostly holder for the JSON of one chat text. Set author, avatar, name and type, and wrap
 * the text in a DataBean so it sits under data.text. Only avatar and name can be read back; the
 * other fields are write-only here.
 */
package com.garvabex.hetaolive.bean;

/**
 * A chat text as it travels in Msg.msgText: {"author","avatar","data":{"text"},"name","type":"text"}.
 */
public class MsgTextBean {
    private String author;
    private String avatar;
    private DataBean data;
    private String name;
    private String type;

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class DataBean {
        private String text;

        public void setText(String text) {
            this.text = text;
        }
    }
}
