// Stand-in for the SingSound oral-evaluation SDK: how an evaluation ended, a() its code (0 when it ended well).
package com.constraint;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultBody {
    private final int code;
    private final String message;

    public ResultBody(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("code", code).put("message", message).toString();
        } catch (JSONException e) {
            return code + " " + message;
        }
    }
}
