/*
 * Pulls the text out of a JSON message shaped like {"type":"text","data":{"text":...}}. It parses
 * the outer object into a map and then re-parses data as a map of strings. Empty input, another
 * type, missing data or any parse failure yields null.
 */
package com.garvabex.hetaolive.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class JsonUtils {

    /**
     * 解析消息JSON，type为text时返回data中的文本
     *
     * @param jsonString 消息JSON
     * @return 文本内容，解析失败或不是文本消息时为null
     */
    public static String getText(String jsonString) {
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            // 首先将字符串转化为Map 其中泛型类型按实际需要编写
            String textString = null;
            Map<String, Object> map = new Gson().fromJson(jsonString, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // A type value that is not a string throws ClassCastException at this cast, and the
            // catch below turns that into null.
            String type = (String) map.get("type");
            Object object = map.get("data");
            // 得到data的值，再次传入解析
            if (object != null && !TextUtils.isEmpty(type)) {
                if ("text".equals(type)) {
                    // The data value is turned back into JSON and parsed a second time as a string
                    // map.
                    String jsonObject = new Gson().toJson(object);
                    Map<String, String> map1 = new Gson().fromJson(jsonObject, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    // Looks up the key equal to type, which is always "text" at this point. For
                    // example, data {"text":"hi"} returns "hi", while an empty or absent value
                    // falls through to null.
                    textString = map1.get(type);
                    if (!TextUtils.isEmpty(textString)) {
                        return textString;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
