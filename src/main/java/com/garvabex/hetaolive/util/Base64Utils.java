/*
 * Decodes Base64 first, then parses protobuf, and returns a builder so the caller can edit the
 * Msg. Malformed input throws instead of returning null.
 */
package com.garvabex.hetaolive.util;

import android.util.Base64;

import com.garvabex.protobuf.Common;

import java.io.IOException;

/**
 * Live-room IM texts carry a Msg in protobuf form, Base64-encoded.
 */
public class Base64Utils {

    public static Common.Msg.Builder decodeToMsg(String text) throws IOException {
        return Common.Msg.parseFrom(Base64.decode(text, Base64.DEFAULT)).toBuilder();
    }
}
