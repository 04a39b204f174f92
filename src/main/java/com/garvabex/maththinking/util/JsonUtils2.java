/*
 * Thin Gson wrappers that turn null input into null output: toJson returns null for a null object,
 * and fromJson returns null for a null or empty string or on any parse failure, printing the error
 * instead of throwing it.
 */
package com.garvabex.maththinking.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtils2 {
    public JsonUtils2() {
    }

    public static String toJson(Object object) {
        if (object == null) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.toJson(object);
        }
    }

    public static <T> T fromJson(String jsonString, Type type) throws JsonSyntaxException {
        T t = null;
        if (jsonString != null && !"".equals(jsonString)) {
            try {
                t = new Gson().fromJson(jsonString, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return t;
    }
}
