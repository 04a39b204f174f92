/*
 * Holds a login response read by Gson: a token, a nested UserInfo, a timestamp and several boolean
 * flags, each with a plain getter and setter. The "binding…" and "isBinding…" keys are separate
 * JSON keys mapped to separate fields.
 */
package com.garvabex.maththinking.login.bean;

import com.google.gson.annotations.SerializedName;

public class LoginResBean {
    /**
     * A token missing from the JSON leaves this null.
     */
    @SerializedName("token")
    private String mToken;



    public void saveToken() {
    }



    public void setToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }

    @SerializedName("userInfo")
    private UserInfo mUserInfo;

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * Each of these flags is false when its key is absent.
     */
    @SerializedName("bindingWeiXin")
    private boolean mBindingWeiXin;
    @SerializedName("bindingOtherPhoneNumber")
    private boolean mBindingOtherPhoneNumber;
    @SerializedName("bindingPhoneNumber")
    private boolean mBindingPhoneNumber;

    public void setBindingWeiXin(boolean bindingWeiXin) {
        mBindingWeiXin = bindingWeiXin;
    }

    public boolean getBindingWeiXin() {
        return mBindingWeiXin;
    }

    public void setBindingOtherPhoneNumber(boolean bindingOtherPhoneNumber) {
        mBindingOtherPhoneNumber = bindingOtherPhoneNumber;
    }

    public boolean getBindingOtherPhoneNumber() {
        return mBindingOtherPhoneNumber;
    }

    public void setBindingPhoneNumber(boolean bindingPhoneNumber) {
        mBindingPhoneNumber = bindingPhoneNumber;
    }

    public boolean getBindingPhoneNumber() {
        return mBindingPhoneNumber;
    }


    /**
     * These "is"-prefixed keys are read separately from the "binding" keys above; setting one does
     * not change the other.
     */
    @SerializedName("isSetPassword")
    private boolean mIsSetPassword;
    @SerializedName("isBindingWeiXin")
    private boolean mIsBindingWeiXin;
    @SerializedName("isBindingPhoneNumber")
    private boolean mIsBindingPhoneNumber;


    public boolean ismIsBindingWeiXin() {
        return mIsBindingWeiXin;
    }

    public String getmTimestamp() {
        return mTimestamp;
    }

    public boolean ismIsBindingPhoneNumber() {
        return mIsBindingPhoneNumber;
    }

    public void setmIsBindingPhoneNumber(boolean mIsBindingPhoneNumber) {
        this.mIsBindingPhoneNumber = mIsBindingPhoneNumber;
    }

    /**
     * Kept as the raw JSON string; nothing here parses it.
     */
    @SerializedName("timestamp")
    private String mTimestamp;


    public void setmTimestamp(String mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public void setmIsBindingWeiXin(boolean mIsBindingWeiXin) {
        this.mIsBindingWeiXin = mIsBindingWeiXin;
    }

    public boolean ismIsSetPassword() {
        return mIsSetPassword;
    }

    public void setmIsSetPassword(boolean mIsSetPassword) {
        this.mIsSetPassword = mIsSetPassword;
    }

    /**
     * The user details nested under the "userInfo" key.
     */
    public static class UserInfo {
        @SerializedName("gender")
        private int mGender=-1;
        /**
         * With no SerializedName, Gson reads this from the key "mGrade", and it stays -1 when that
         * key is absent.
         */
        private int mGrade=-1;
        @SerializedName("nickname")
        private String mNickName;

        public void setGrade(int grade) {
            mGrade = grade;
        }

        public int getGrade() {
            return mGrade;
        }

        public void setUserId(long userId) {
            mUserId = userId;
        }

        public long getUserId() {
            return mUserId;
        }

        /**
         * The "id" value is read as a long.
         */
        @SerializedName("id")
        private long mUserId;
        @SerializedName("wxname")
        private String mWxName;
        @SerializedName("age")
        private int mAge;
        @SerializedName("avatar")
        private String mAvatar;

        public void setWxName(String wxName) {
            mWxName = wxName;
        }

        public String getWxName() {
            return mWxName;
        }

        public void setAge(int age) {
            mAge = age;
        }

        public int getAge() {
            return mAge;
        }

        public void setAvatar(String avatar) {
            mAvatar = avatar;
        }

        public String getAvatar() {
            return mAvatar;
        }

        public void setGender(int gender) {
            mGender = gender;
        }

        public int getGender() {
            return mGender;
        }

        public void setNickName(String nickName) {
            mNickName = nickName;
        }

        public String getNickName() {
            return mNickName;
        }
    }
}
