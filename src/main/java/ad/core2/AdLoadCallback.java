/*
 * Tracks the outcome of one AdapterAdLoader load and wakes a Completion when the outcome arrives.
 * Each outcome callback records its result in loadState before it calls onCompleted, so the
 * completion handler can already read isLoaded() and getLoader() for this load. A null Completion
 * just skips the notification.
 */
package ad.core2;

import com.bravalia.ad.ad.adapter.AdapterAdLoader;
import com.bravalia.ad.ad.adapter.AdapterAdLoaderCallback;
import com.bravalia.ad.api.bean.PosInfoBean;
import com.bravalia.ad.util.ALog;

/**
 * 对loader加载完成的回调（成功或失败）
 */
public class AdLoadCallback implements AdapterAdLoaderCallback {

    public String logTag = this.getClass().getSimpleName();

    public AdapterAdLoader loader;
    public Completion completionListener; //completion listener, only for notify the current operation is completed
    public int loadState; //0 未完成，1 成功，-1 失败

    public AdLoadCallback(AdapterAdLoader loader, Completion completionListener) {
        this.loader = loader;
        this.completionListener = completionListener;
        this.loadState = 0;
    }

    /**
     * True only after a success report; both the initial state and a failure give false.
     */
    public boolean isLoaded() {
        return loadState == 1;
    }

    public AdapterAdLoader getLoader() {
        return loader;
    }

    /**
     * There is no guard against repeated reports, so a later success or failure overwrites
     * loadState and calls onCompleted again.
     */
    @Override
    public void onLoadAdObjectFailed(PosInfoBean posInfo) {
        ALog.i(logTag, "onLoadAdObjectFailed: " + posInfo);
        loadState = -1;
        if(null != completionListener) {
            completionListener.onCompleted();
        }
    }

    @Override
    public void onLoadAdObjectSucceed(PosInfoBean posInfo) {
        ALog.i(logTag, "onLoadAdObjectSucceed: " + posInfo);
        loadState = 1;
        if(null != completionListener) {
            completionListener.onCompleted();
        }
    }

    /**
     * Callback that reports only that the load has finished; the caller reads the outcome from
     * isLoaded().
     */
    public interface Completion {
        void onCompleted();
    }
}
