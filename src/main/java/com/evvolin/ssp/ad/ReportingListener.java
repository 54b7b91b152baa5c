/*
 * Wraps a deep-link listener and reports leave and return events before forwarding them. Each
 * report clones the owning session's report parameters, adds the duration and a tag attribute, and
 * sends them through EventReporter under its own event code. Reports are sent only when tagId is
 * non-empty. Reporting exceptions are swallowed so they don't stop the wrapped listener, and
 * onReturned first completes the predict callback.
 */
package com.evvolin.ssp.ad;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class ReportingListener implements DeepLinkListener {

        public final String tagId;
       public final Context context;
        public final DeepLinkListener listener;
        public final PredictCallback predictCallback;
    public final AdSession owner;

        public ReportingListener(AdSession session, String tagId, Context context, DeepLinkListener listener, PredictCallback predictCallback) {
            this.owner = session;
            this.tagId = tagId;
            this.context = context;
            this.listener = listener;
            this.predictCallback = predictCallback;
        }

        @Override // com.evvolin.ssp.ad.DeepLinkListener
        public final void onLeave(long duration) {
            try {
                if (!TextUtils.isEmpty(this.tagId)) {
                    // Cloning keeps the session's shared parameter map unchanged while the
                    // duration and attributes are added to the copy.
                    HashMap params = (HashMap) this.owner.reportParams.clone();
                    HashMap attrs = new HashMap();
                    attrs.put("ubix_dp_tag_id", this.tagId);
                    params.put("EVENT_DURATION", duration);
                    params.put("EVENT_ATTRS", attrs);
                    // The application context is used for the reporter instead of the stored
                    // context.
                    EventReporter.getInstance(this.context.getApplicationContext()).report("04001", "", params);
                }
            } catch (Exception e) {
            }
            if (this.listener != null) {
                this.listener.onLeave(duration);
            }
        }

        @Override // com.evvolin.ssp.ad.DeepLinkListener
        public final void onReturned(long duration) {
            try {
                AdLogger.e("p1", "blockPredict-onReturned " + duration);
                // A null predictCallback throws NullPointerException here, which the catch
                // absorbs, so the return report still runs.
                this.predictCallback.onComplete();
            } catch (Exception e) {
            }
            try {
                if (!TextUtils.isEmpty(this.tagId)) {
                    HashMap params = (HashMap) this.owner.reportParams.clone();
                    HashMap attrs = new HashMap();
                    attrs.put("ubix_dp_tag_id", this.tagId);
                    params.put("EVENT_DURATION", duration);
                    params.put("EVENT_ATTRS", attrs);
                    EventReporter.getInstance(this.context.getApplicationContext()).report("04002", "", params);
                }
            } catch (Exception e) {
            }
            // The wrapped listener is optional; it gets the same duration that was reported.
            if (this.listener != null) {
                this.listener.onReturned(duration);
            }
        }
    }
