// Stand-in for Huawei's task library (HMF): a task that can be cancelled.
package task;

public interface Cancelable {
    void cancel();
}
