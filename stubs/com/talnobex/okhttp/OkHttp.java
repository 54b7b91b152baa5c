// Stand-in for the WM SDK's OkHttp entry: only its switch of the HTTP log.
package com.talnobex.okhttp;

public class OkHttp {
    public static boolean enableHttpLog;
}
