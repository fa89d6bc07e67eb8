package com.selritra.apps.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jh.app.android.basiclibrary.entity.BasicResponseBody;

public class GsonUtil {

    /**
     * 把接口返回解析成 BasicResponseBody<T>，result 按 clazz 解析
     */
    public static <T> BasicResponseBody<T> fromJson(String json, Class<T> clazz) {
        Type type = TypeToken.getParameterized(BasicResponseBody.class, clazz).getType();
        return new Gson().fromJson(json, type);
    }
}
