/*
 * Loads an ad position by trying its configured sources one at a time. loadAtIndex asks the
 * strategy for an adapter loader for the PosInfoBean at index and skips entries that have no
 * loader. Otherwise it starts a load with an AdLoadCallback whose follow-up runs checkLoadResult.
 * A loaded source is shown at once; a failed one advances index and recurses. The public flags and
 * currentHolder are shared between these steps and showAd, shakeClick and showLoaded.
 */
package ad.core2;

import com.bravalia.ad.ad.AdStrategy;
import com.bravalia.ad.ad.adapter.AdapterAdLoader;
import com.bravalia.ad.api.ApiManager;
import com.bravalia.ad.api.bean.PosInfoBean;
import com.bravalia.ad.util.ALog;

import java.util.List;

public class MultiSourceLoader extends AdLoaderBase {

    // 是否已经创建adapterAdLoader
    public boolean isCreateAdLoader = false;
    // 广告是否读取到
    public boolean isLoad = false;
    // 轮询索引
    public int index = 0;
    // 广告加载回调
    public AdLoadCallback currentHolder;

    public MultiSourceLoader(String pos_id, AdStrategy adStrategy) {
        super(pos_id, adStrategy);
    }

    @Override
    public void loadAd() {
        List<PosInfoBean> posInfoList = getPosInfoList();
        // An empty or missing list fails at once without touching index.
        if (posInfoList == null || posInfoList.isEmpty()) {
            onFailed("posInfoList is null");
            return;
        }
        ALog.i(TAG, "loadAdByStrategy size: " + posInfoList.size());
        try {
            loadAtIndex(posInfoList);
        }catch (Throwable t){
            onFailed("adapterAdLoader is null"+t.getMessage());
        }
    }

    @Override
    public void showAd() {
        try {
            if (!isFinished() && !isShowBlocked()) {
                showLoaded();
            }
        } catch (Throwable e) {
            onFailed("showad is error" + e.getMessage());
        }
    }

    @Override
    public void shakeClick() {
        try {
            if (isLoad && currentHolder != null && currentHolder.isLoaded()) {
                currentHolder.getLoader().shakeClick();
            }
        } catch (Throwable t) {
        }
    }

    /**
     * 展示加载的广告
     */
    public final void showLoaded() {
        try {
            if (isLoad && currentHolder != null && currentHolder.isLoaded()) {
                currentHolder.getLoader().showAdObject();
            } else {
                // With isLoad true but no loaded holder, the sources ran out, so showing reports
                // failure; before loading ends this does nothing.
                if (isLoad) {
                    onFailed("all third ad no data");
                }
            }
        } catch (Throwable ee) {
            onFailed("showad is error" + ee.getMessage());
        }
    }

    public final void loadAtIndex(List<PosInfoBean> posInfoList) {
        // 终止循环
        if (index >= posInfoList.size()) {
            // Reaching the end sets isLoad so that a later showLoaded also reports failure. The
            // message tells whether no source produced a loader (which is also reported as 20003
            // with posId) or loaders existed but none loaded. Example: with three entries, where
            // the first two have no loader and the third fails to load, index ends at 3 with
            // isCreateAdLoader true, giving all third ad no data.
            isLoad = true;
            if (!isCreateAdLoader) {
                onFailed("adapterAdLoader is null");
                ApiManager.reportError("20003", posId);
            } else {
                onFailed("all third ad no data");
            }
            return;
        }
        final PosInfoBean posInfoBean = posInfoList.get(index);
        ALog.i(TAG, "loadAdByStrategy posInfo: " + posInfoBean);
        AdapterAdLoader adapterAdLoader = strategy.createAdapterLoader(posId, posInfoBean);
        //不为空回传并执行
        if (adapterAdLoader != null) {
            isCreateAdLoader = true;
            ALog.i(TAG, " createAdapterLoader succeed " + adapterAdLoader.getClass().getSimpleName());
            // The retry lambda keeps the same list, so checkLoadResult can continue from index
            // plus one if this source fails.
            currentHolder = new AdLoadCallback(adapterAdLoader, () -> retryStrategy(posInfoList));
            // 实际调用第三方广告的loadAdObject方法传入回调currentHolder
            adapterAdLoader.loadAdObject(posInfoBean, currentHolder);
            loadCallbacks.put(posInfoBean, this.currentHolder);
        } else {
            //自增goto下一条
            this.index += 1;
            //loadAtIndex
            this.loadAtIndex(posInfoList);
            ALog.e(TAG, " createAdapterLoader failed");
        }
    }

    // 加载回调后检测结果
    private void retryStrategy(List<PosInfoBean> posInfoList) {
        // If isFinished is already true, a late load result neither shows the ad nor moves on to
        // the next source.
        if (!isFinished()) {
            this.checkLoadResult(posInfoList);
        }
    }

    /**
     * 检测load的回调
     */
    public final void checkLoadResult(List<PosInfoBean> posInfoList) {
        try {
            if (currentHolder != null && currentHolder.isLoaded()) {
                ALog.i(TAG, " checkLoadAdObjectResult succeed 请求成功 " + index);
                isLoad = true;
                //show object
                currentHolder.getLoader().showAdObject();
            } else {
                ALog.i(TAG, " checkLoadAdObjectResult succeed 请求失败 " + index);
                //自增 processInIndex
                index += 1;
                //gotoAnotherLoader recursively
                loadAtIndex(posInfoList);
            }
        } catch (Throwable t) {
            onFailed("checkLoadResult is error" + t.getMessage());
        }
    }
}
