/*
 * Holds the shared state of one ad session in a single process-wide instance: the report object,
 * the ad position result and the listener for ad events. Callers set these pieces and read them
 * back through the getters.
 */
package ad.core2;

import com.bravalia.ad.custom_ad.CustomReport;
import com.bravalia.ad.custom_ad.http.CustomAdPosResult;

/**
 * 广告会话管理类，持有上报对象、广告位结果与广告事件监听
 */
public class AdSessionManager {

    public CustomReport report;
    public CustomAdPosResult posResult;
    public AdEventListener listener;

    public static volatile AdSessionManager instance;
    /**
     * Double-checked locking: the volatile field makes other threads see a fully built instance,
     * and the second null check inside the lock stops two threads that both passed the first check
     * from creating two instances.
     */
    public static AdSessionManager getInstance() {
        if (instance == null) {
            synchronized (AdSessionManager.class) {
                if (instance == null) {
                    instance = new AdSessionManager();
                }
            }
        }
        return instance;
    }

    public CustomReport getReport() {
        return report;
    }

    public AdEventListener getListener() {
        return listener;
    }

    public CustomAdPosResult getPosResult() {
        return posResult;
    }

    public void setReport(CustomReport report) {
        this.report = report;
    }

    public void setPosResult(CustomAdPosResult posResult) {
        this.posResult = posResult;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Ends a session by dropping the listener and the position result; the report object is kept,
     * so it stays available to the next session.
     */
    public void clear() {
        this.listener = null;
        this.posResult = null;
    }
}
