/*
 * Read-only holder of one ban update with getters only. Absent keys leave open at 0, ban false,
 * and status, id and user null, so check user before reading its id.
 */
package com.garvabex.hetaolive.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Ban state (message kind 15): {version, open, ban, status ("addban"/"delban"/"allban"), id,
 * user{id}}. open 1 mutes everyone; ban mutes this user; addban names the user, delban the id.
 */
public class SpleckBean {
    private int version;
    private int open;
    private boolean ban;
    private String status;
    private String id;
    private UserBean user;

    public int getVersion() {
        return version;
    }

    public int getOpen() {
        return open;
    }

    public boolean isBan() {
        return ban;
    }

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        /**
         * Maps the nested user's JSON key id onto the field idX.
         */
        @SerializedName("id")
        private String idX;

        public String getIdX() {
            return idX;
        }
    }
}
