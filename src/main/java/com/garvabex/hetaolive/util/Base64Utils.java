package com.garvabex.hetaolive.util;

import android.util.Base64;

import com.garvabex.protobuf.Common;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * IM texts carry their payload in Base64: a live-room Msg in protobuf form, or UTF-8 text.
 */
public class Base64Utils {

    public static Common.Msg.Builder decodeToMsg(String text) throws IOException {
        return Common.Msg.parseFrom(Base64.decode(text, Base64.DEFAULT)).toBuilder();
    }

    public static String decodeToString(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
