/*
 * Holds the timestamp that Gson reads from a heartbeat reply, exposed only through a getter.
 */
package com.garvabex.maththinking.heartbeat.model;

import com.google.gson.annotations.SerializedName;

/**
 * 心跳successData.
 */

public class HeartBeatResponse {
    @SerializedName("timestamp")
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
