/*
 * Tracks download retries per URL in two shared concurrent maps: how many retries have been
 * granted, and when the last one was granted. shouldRetry grants a retry only while the count is
 * below MAX_RETRY_COUNT and RETRY_INTERVAL has passed, and records the new count and time when it
 * does. Once the cap is reached it drops both entries for that URL and refuses. clearRetry drops
 * both entries on demand.
 */
package com.talnobex.okserver.download;

import android.util.Log;

import com.talnobex.okhttp.OkHttp;

import plugin.StringDecoder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载重试管理器
 */
public class DownloadRetryManager {
    public static final String TAG = StringDecoder.decode("XN`EpxoSfuszNbobhfs");
    public static final int MAX_RETRY_COUNT = 2;
    public static final long RETRY_INTERVAL = 2000L; // 2秒

    /**
     * A URL with no entry counts as zero retries. Entries are removed only by clearRetry or by
     * shouldRetry hitting the cap.
     */
    public static final Map<String, Integer> retryCountMap = new ConcurrentHashMap<>();
    public static final Map<String, Long> lastRetryTimeMap = new ConcurrentHashMap<>();

    public static void clearRetry(String downloadUrl) {
        if (OkHttp.enableHttpLog) {
            Log.e(TAG, StringDecoder.decode("\u7e46\u8447\ua20e\u9c16\u7b62\u75b1!") + downloadUrl);
        }
        retryCountMap.remove(downloadUrl);
        lastRetryTimeMap.remove(downloadUrl);
    }

    /**
     * Synchronized so the check-then-update of one URL's count and time cannot interleave between
     * callers; clearRetry is not synchronized. Trace with cap 2: first call stores 1 and returns
     * true; a call within 2000 ms returns false and changes nothing; a later call stores 2 and
     * returns true; the next returns false and removes the entries, so the URL then starts again
     * from zero.
     */
    public static synchronized boolean shouldRetry(String downloadUrl) {
        Integer storedCount = retryCountMap.get(downloadUrl);
        int count = storedCount == null ? 0 : storedCount;
        if (count >= MAX_RETRY_COUNT) {
            if (OkHttp.enableHttpLog) {
                Log.e(TAG, StringDecoder.decode("\ua20e\u9c16\u7b62\u75b1\u9dc6\ua691!") + downloadUrl);
            }
            retryCountMap.remove(downloadUrl);
            lastRetryTimeMap.remove(downloadUrl);
            return false;
        }
        // 判断距离上次重试的时间
        Long lastRetry = lastRetryTimeMap.get(downloadUrl);
        // A refusal for timing leaves both the count and the last-retry time unchanged.
        if (lastRetry != null && System.currentTimeMillis() - lastRetry < RETRY_INTERVAL) {
            if (OkHttp.enableHttpLog) {
                Log.e(TAG, StringDecoder.decode("\ua20e\u9c16\u7b62\u75b1\ua635\ua6d5\u696b\u882e=3111!") + downloadUrl);
            }
            return false;
        }
        retryCountMap.put(downloadUrl, count + 1);
        lastRetryTimeMap.put(downloadUrl, System.currentTimeMillis());
        if (OkHttp.enableHttpLog) {
            Log.e(TAG, StringDecoder.decode("\u7f22\u9df4\ua20e\u9c16!") + downloadUrl);
        }
        return true;
    }
}
