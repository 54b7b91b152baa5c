/*
 * Handles tasks a ThreadPoolExecutor rejects by building a RejectedExecutionException with the
 * configured message. It passes the exception to the task only when the runnable is a
 * PriorityRunnable whose obj is a RejectedAwareTask; any other rejected runnable is dropped
 * without notice. Anything thrown during this is caught and logged, so the handler itself never
 * throws.
 */
package com.talnobex.okserver.task;

import android.util.Log;

import plugin.StringDecoder;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class CallbackRejectedExecutionHandler implements RejectedExecutionHandler {

    public final String errorMessage;

    public CallbackRejectedExecutionHandler(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        try {
            RejectedExecutionException e = new RejectedExecutionException(errorMessage);


            if (r instanceof PriorityRunnable) {
                Object task = ((PriorityRunnable) r).obj;

                if (task instanceof RejectedAwareTask) {
                    ((RejectedAwareTask) task).onRejectedExecution(e);
                }
            }
        } catch (Throwable throwable) {
            Log.e(StringDecoder.decode("ype}"), StringDecoder.decode("sfkfdufeFyfdvujpo!gbjm!") + throwable);
        }
    }
}
