// Stand-in for the WM SDK's download-task hook: a task that is told when its pool rejects it.
package com.talnobex.okserver.task;

import java.util.concurrent.RejectedExecutionException;

public interface RejectedAwareTask {
    void onRejectedExecution(RejectedExecutionException e);
}
