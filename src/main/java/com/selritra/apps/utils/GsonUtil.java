/*
 * Gson helpers for API replies: one parses the generic BasicResponseBody wrapper with a chosen
 * result class, and the other parses to any Type but returns null instead of throwing on bad JSON.
 */
package com.selritra.apps.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jh.app.android.basiclibrary.entity.BasicResponseBody;

public class GsonUtil {

    /**
     * 把接口返回解析成 BasicResponseBody<T>，result 按 clazz 解析
     */
    public static <T> BasicResponseBody<T> fromJson(String json, Class<T> clazz) {
        // Builds BasicResponseBody<clazz> at runtime so Gson binds the generic result field to
        // clazz rather than a plain map.
        Type type = TypeToken.getParameterized(BasicResponseBody.class, clazz).getType();
        // Unlike fromJsonOrNull, bad JSON throws here, so callers must handle JsonSyntaxException.
        return new Gson().fromJson(json, type);
    }

    /**
     * 解析接口返回；不是 JSON 时返回 null，调用方按失败处理
     */
    public static <T> T fromJsonOrNull(String json, Type type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
