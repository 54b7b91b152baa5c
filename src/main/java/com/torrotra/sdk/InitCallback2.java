/*
 * Callback contract reporting whether an SDK initialization attempt succeeded or failed.
 */
package com.torrotra.sdk;

public interface InitCallback2 {
    /**
     * 初始化成功
     */
    void onInitSuccess();

    /**
     * 初始化失败
     */
    void onInitFail(int code, String message);
}
