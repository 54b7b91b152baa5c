// Stand-in for the WM SDK's JSON helper: hands on to Gson.
package com.talnobex.common.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final GsonUtils INSTANCE = new GsonUtils();
    private final Gson gson = new Gson();

    public static GsonUtils getInstance() {
        return INSTANCE;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
