/*
 * Holds a combined response that Gson fills from JSON: an "attr" object that wraps OSS
 * credentials, a "gold" object with a count, and a "functionSwitch" object of boolean feature
 * flags. The nesting runs GoldAndConfigBean to AttrBean to OSSBean, so callers reach the
 * credentials through getOss().getOss(). Every class here implements Serializable, so an instance
 * can be handed on whole together with its nested beans.
 */
package com.garvabex.maththinking.myself.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoldAndConfigBean implements Serializable {
    /**
     * The JSON key "attr" fills this field. Its name oss matches neither that key nor its type
     * AttrBean; the OSSBean itself sits one level deeper.
     */
    @SerializedName("attr")
    private AttrBean oss;
    @SerializedName("gold")
    private GoldBean gold;
    /**
     * 特性开关
     */
    @SerializedName("functionSwitch")
    private FunctionSwitchBean functionSwitch;

    public AttrBean getOss() {
        return oss;
    }

    public void setOss(AttrBean oss) {
        this.oss = oss;
    }

    public GoldBean getGold() {
        return gold;
    }

    public void setGold(GoldBean gold) {
        this.gold = gold;
    }

    public FunctionSwitchBean getFunctionSwitch() {
        return functionSwitch;
    }

    public void setFunctionSwitch(FunctionSwitchBean functionSwitch) {
        this.functionSwitch = functionSwitch;
    }

    public static class AttrBean implements Serializable {
        /**
         * AttrBean only wraps the "oss" object. When that key is missing, getOss() returns null,
         * so chained access from the outer getOss() needs a null check at each level.
         */
        @SerializedName("oss")
        private OSSBean oss;

        public OSSBean getOss() {
            return oss;
        }

        public void setOss(OSSBean oss) {
            this.oss = oss;
        }
    }

    public static class OSSBean implements Serializable {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }
    }

    /**
     * 特性开关
     */
    public static class FunctionSwitchBean implements Serializable {
        /**
         * Primitive booleans default to false, so any flag absent from the JSON reads as off
         * rather than null.
         */
        private boolean card;
        private boolean goldShop;
        private boolean onlineTick;
        private boolean httpDns;

        public boolean isHttpDns() {
            return httpDns;
        }

        public void setHttpDns(boolean httpDns) {
            this.httpDns = httpDns;
        }

        public boolean isCard() {
            return card;
        }

        public void setCard(boolean card) {
            this.card = card;
        }

        public boolean isGoldShop() {
            return goldShop;
        }

        public void setGoldShop(boolean goldShop) {
            this.goldShop = goldShop;
        }

        public boolean isOnlineTick() {
            return onlineTick;
        }

        public void setOnlineTick(boolean onlineTick) {
            this.onlineTick = onlineTick;
        }
    }

    public static class GoldBean implements Serializable {
        /**
         * An absent "count" key leaves this at the int default of 0.
         */
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
