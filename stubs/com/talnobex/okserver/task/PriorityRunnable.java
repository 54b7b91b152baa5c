// Stand-in for the WM SDK's pool entry: a runnable with a priority that wraps the task it runs.
package com.talnobex.okserver.task;

public class PriorityRunnable implements Runnable {
    public final int priority;
    public final Object obj;

    public PriorityRunnable(int priority, Runnable runnable) {
        this.priority = priority;
        this.obj = runnable;
    }

    @Override
    public void run() {
        ((Runnable) obj).run();
    }
}
