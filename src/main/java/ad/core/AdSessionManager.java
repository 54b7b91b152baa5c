package ad.core;

import cn.zallazo.admin.custom_ad.CustomReport;
import cn.zallazo.admin.custom_ad.http.CustomAdPosResult;

/**
 * Process-wide holder of the current report, listener and position result.
 */
public class AdSessionManager {
    public static volatile AdSessionManager instance;
    public CustomReport report;
    public AdEventListener listener;

    public CustomAdPosResult posResult;

    /**
     * Double-checked locking; the volatile field lets other threads see the instance only once
     * fully built.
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

    public void setReport(CustomReport reporter) {
        this.report = reporter;
    }

    public void setPosResult(CustomAdPosResult posResult) {
        this.posResult = posResult;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * The report is kept; only the listener and position result are reset.
     */
    public void clear() {
        listener = null;
        posResult = null;
    }
}
