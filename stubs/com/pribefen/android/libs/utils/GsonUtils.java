// Stand-in for the YF ad SDK's JSON helper: hands on to Gson.
package com.pribefen.android.libs.utils;

import com.google.gson.Gson;

public class GsonUtils {
    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
