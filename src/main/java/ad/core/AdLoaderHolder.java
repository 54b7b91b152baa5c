/*
 * Wraps one AdapterAdLoader, records its load outcome from the adapter callbacks, and then signals
 * the optional listener once that outcome is stored.
 */
package ad.core;

import cn.zallazo.admin.ad.adapter.AdapterAdLoader;
import cn.zallazo.admin.ad.adapter.AdapterAdLoaderCallback;
import cn.zallazo.admin.api.bean.PosInfoBean;
import cn.zallazo.admin.util.ALog;

public class AdLoaderHolder implements AdapterAdLoaderCallback {
    /**
     * getClass() resolves at runtime, so subclasses log under their own simple name.
     */
    public String tag = getClass().getSimpleName();
    public interface AdLoadListener{
        void onFinished();
    }

    public AdapterAdLoader adLoader;
    public int state;    //0: 初始状态;  1: 加载成功; -1: 加载失败
    public AdLoadListener listener;

    public AdLoaderHolder(AdapterAdLoader loader, AdLoadListener listener) {
        adLoader = loader;
        this.listener = listener;
        state = 0;
    }

    public boolean isLoaded() {
        return state == 1;
    }

    public AdapterAdLoader getAdLoader() {
        return adLoader;
    }

    @Override
    public void onLoadAdObjectFailed(PosInfoBean errorPos) {
        ALog.i(tag,"onLoadAdObjectFailed: "+errorPos);
        // State is set before the listener runs, so onFinished can read isLoaded(); a later
        // callback simply overwrites the state, e.g. a success after a failure leaves 1.
        state = -1;
        if (listener != null)
        listener.onFinished();
    }

    @Override
    public void onLoadAdObjectSucceed(PosInfoBean posInfo) {
        ALog.i(tag,"onLoadAdObjectSucceed: "+posInfo);
        state = 1;
        if (listener != null)
        listener.onFinished();
    }
}
