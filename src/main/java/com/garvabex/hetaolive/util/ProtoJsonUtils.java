/*
 * Converts protobuf messages to and from JSON with JsonFormat, and passes Base64 text to
 * Base64Utils.decodeToMsg to obtain a Common.Msg builder.
 */
package com.garvabex.hetaolive.util;

import com.google.protobuf.Message;
import com.google.protobuf.util.JsonFormat;
import com.garvabex.protobuf.Common;

import java.io.IOException;

/**
 * 转换proto和json转换工具类
 */
public class ProtoJsonUtils {

    public static String toJson(Message message) throws IOException {
        JsonFormat.Printer printer = JsonFormat.printer();
        return printer.print(message);
    }

    /**
     * Merges into the given builder, so fields it already holds survive unless the JSON sets them.
     * Malformed JSON throws an IOException subclass.
     */
    public static Message toProtoBean(Message.Builder builder, String jsonString) throws IOException {
        JsonFormat.Parser parser = JsonFormat.parser();
        parser.merge(jsonString, builder);
        return builder.build();
    }

    public static Common.Msg.Builder toStringText(String msg) throws IOException{
        return Base64Utils.decodeToMsg(msg);
    }
}
