/*
 * Provides blocking HTTP helpers and two asynchronous POST operations that run on ExecutorUtils.
 * createConnection sets a JSON content type, 5-second timeouts and no caching, and readResponse
 * reads the whole body and decodes it with the charset named in Content-Type, or UTF-8 if none is
 * given. postWithCallback decodes its Base64 URL, switches it to HTTPS, posts a
 * PayloadCodec-encoded body and checks a JSON envelope whose "code" must be 200 and whose "data"
 * must be non-empty. It passes either the data string or an error code and message to
 * ResultCallback. reportEvent posts a single event without reading the result, and both operations
 * disconnect in finally.
 */
package com.torrotra.sdk;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HttpRequestHelper {

    /**
     * Returns a configured connection that is not yet connected; the caller writes any body and
     * then triggers the request.
     */
    public static HttpURLConnection openConnection2(String url, String method) throws IOException {
        return createConnection(url, method);
    }

    public static String readResponse(HttpURLConnection httpConn) throws IOException {
        return readResponseText(httpConn);
    }

    /**
     * An empty body returns "" without looking for a charset.
     */
    private static String readResponseText(HttpURLConnection httpConn) throws IOException {
        byte[] resultBytes = readBytes(httpConn);
        if (resultBytes == null) {
            return null;
        }
        if (resultBytes.length == 0) {
            return "";
        }
        String charSet = null;
        try {
            String contentType = httpConn.getContentType();
            // The search ignores case, but the substring is cut from the original header. For
            // example, 'application/json; Charset="utf-8"; x=1' skips the 8 characters of
            // charset=, splits at ';', trims and removes the quotes, giving utf-8.
            int idx = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
            if (idx >= 0) {
                charSet = contentType.substring(idx + 8).split(";")[0].trim().replace("\"", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fall back to UTF-8 when the response declares no charset
        if (charSet == null || charSet.isEmpty()) {
            charSet = "UTF-8";
        }
        // A charset name the runtime does not support makes this throw
        // UnsupportedEncodingException, an IOException, to the caller.
        return new String(resultBytes, charSet);
    }

    /**
     * getInputStream throws for error HTTP statuses, which is why postWithCallback reads the body
     * only on 200. The loop stops when read returns 0 or -1, and errors while closing the stream
     * are ignored.
     */
    private static byte[] readBytes(HttpURLConnection httpConn)
            throws IllegalStateException, IOException {
        InputStream is = httpConn.getInputStream();
        ByteArrayOutputStream bytestreams = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int readLen = 0;
            while ((readLen = is.read(buffer)) > 0) {
                bytestreams.write(buffer, 0, readLen);
            }
        } finally {
            try {
                if (is != null) {
                    is.close();
                    is = null;
                }
            } catch (IOException e) {
            }
        }
        return bytestreams.toByteArray();
    }

    /**
     * setDoOutput(true) is what allows getOutputStream to write a request body, and the connect
     * and read timeouts are 5000 ms each.
     */
    private static HttpURLConnection createConnection(String baseUrl,
                                                      String httpMethod) throws IOException {
        HttpURLConnection httpConn;
        URL url = new URL(baseUrl);

        httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestProperty("Content-Type", "application/json");
        httpConn.setConnectTimeout(5000);
        httpConn.setReadTimeout(5000);
        httpConn.setUseCaches(false);
        httpConn.setRequestMethod(httpMethod);

        return httpConn;
    }

    /**
     * Runs on an ExecutorUtils thread, so the callback is invoked on that background thread. The
     * url argument is in Base64 form, and empty params send no body at all.
     */
    public void postWithCallback(String url, String params, ResultCallback callback) {
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    String baseUrl = Base64Util.decode(url);
                    String enableHttpsUrl = CommonUtils.toHttps(baseUrl);
                    connection = HttpRequestHelper.openConnection2(enableHttpsUrl, "POST");
                    if (!TextUtils.isEmpty(params)) {
                        String postData = PayloadCodec.encode(params);
                        OutputStream os = connection.getOutputStream();
                        // getBytes() uses the platform default charset for the encoded payload.
                        os.write(postData.getBytes());
                        os.flush();
                        os.close();
                    }
                    int code = connection.getResponseCode();
                    // A non-200 HTTP status, any exception (network, timeout, JSON parse) and
                    // each check below report the failure.
                    if (code == 200) {
                        //处理返回数据
                        String resData = HttpRequestHelper.readResponse(connection);
                        if (TextUtils.isEmpty(resData)) {
                            failWith(HttpRequestHelper.this, SdkConstants.responseErrorCode, "response is null", callback);
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(resData);
                        if (!jsonObject.has("code")) {
                            failWith(HttpRequestHelper.this, SdkConstants.responseErrorCode, "response code is null", callback);
                            return;
                        }
                        // Both the HTTP status and the JSON "code" field must be 200. getInt
                        // throws JSONException for a non-numeric code; the catch below reports it.
                        int statusCode = jsonObject.getInt("code");
                        if (statusCode != 200) {
                            failWith(HttpRequestHelper.this, SdkConstants.responseErrorCode, "response code error", callback);
                            return;
                        }
                        if (!jsonObject.has("data")) {
                            failWith(HttpRequestHelper.this, SdkConstants.responseErrorCode, "response data is null", callback);
                            return;
                        }
                        String data = jsonObject.getString("data");
                        if (TextUtils.isEmpty(data)) {
                            failWith(HttpRequestHelper.this, SdkConstants.responseErrorCode, "response data is  null", callback);
                            return;
                        }
                        // A null callback drops a success silently, and onFailure drops failures
                        // the same way.
                        if (callback == null) {
                            return;
                        }
                        callback.onReceived(data);
                    } else {
                        failWith(HttpRequestHelper.this, SdkConstants.responseErrorCode, "response status " + code, callback);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    failWith(HttpRequestHelper.this, SdkConstants.responseErrorCode, String.valueOf(e), callback);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Static bridge to the private onFailure: the second argument is the message and the first is
     * the error code.
     */
    public static void failWith(HttpRequestHelper helper, String response_code_error, String response_code_is_null, ResultCallback callback) {
        helper.onFailure(response_code_error, response_code_is_null, callback);
    }

    /**
     * Failures use the two-argument onReceived overload and successes the one-argument form, so
     * the callback can tell them apart.
     */
    private void onFailure(String responseCodeError, String responseCodeIsNull, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onReceived(responseCodeError, responseCodeIsNull);
    }

    /**
     * Wraps the event in a one-element list and sends list.toString(), which is the event's
     * toString() inside square brackets. The response status is requested only to complete the
     * exchange and is then ignored, and failures are only printed.
     */
    public void reportEvent(AdEventInfo event) {
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    List<AdEventInfo> list = new ArrayList<>();
                    list.add(event);
                    String jsonStr = list.toString();

                    String baseUrl = Base64Util.decode(SdkConstants.eventReportUrl);
                    String enableHttpsUrl = CommonUtils.toHttps(baseUrl);
                    connection = HttpRequestHelper.openConnection2(enableHttpsUrl, "POST");
                    if (!TextUtils.isEmpty(jsonStr)) {
                        String postData = PayloadCodec.encode(jsonStr);
                        OutputStream os = connection.getOutputStream();
                        os.write(postData.getBytes());
                        os.flush();
                        os.close();
                    }
                    // Calling getResponseCode forces the request to be sent and its status line to
                    // be read.
                    connection.getResponseCode();
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
