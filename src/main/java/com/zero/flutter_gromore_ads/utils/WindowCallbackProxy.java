/*
 * Wraps a Window.Callback in a dynamic proxy that passes each MotionEvent given to
 * dispatchTouchEvent to AdInteractionTracker before forwarding every call unchanged to the
 * original callback.
 */
package com.zero.flutter_gromore_ads.utils;

import android.view.MotionEvent;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 代理 Window.Callback，拦截 dispatchTouchEvent 以记录触摸事件，其余调用原样转发。
 */
public class WindowCallbackProxy implements InvocationHandler {
    private final Window.Callback localCallback;

    public WindowCallbackProxy(Window.Callback callback) {
        this.localCallback = callback;
    }

    /**
     * The proxy is defined in the callback's class loader and implements only Window.Callback, so
     * interfaces the callback adds are not visible through it.
     */
    public static Window.Callback newInstance(Window.Callback callback) {
        return (Window.Callback) Proxy.newProxyInstance(
                callback.getClass().getClassLoader(),
                new Class<?>[] { Window.Callback.class },
                new WindowCallbackProxy(callback)
        );
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("dispatchTouchEvent".equals(method.getName()) && args != null && args.length > 0) {
            if (args[0] instanceof MotionEvent) {
                // Recording happens before forwarding, so the touch time is set even if the
                // callback then consumes or throws on the event.
                AdInteractionTracker.getInstance().recordTouch((MotionEvent) args[0]);
            }
        }

        try {
            return method.invoke(localCallback, args);
        } catch (InvocationTargetException e) {
            // Rethrows the callback's own exception rather than the reflection wrapper, so callers
            // see exactly what the original callback threw.
            throw e.getCause();
        }
    }
}
