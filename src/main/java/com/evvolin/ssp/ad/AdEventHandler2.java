/*
 * Bridges ad-load events to an AdSession. setCachedResponse stores the response in the session as
 * a soft reference, and onAdLoaded and dispatchPending later read it back and pass the cached
 * response's type to the session together with the callback's target. Because the reference is
 * soft, the garbage collector may clear it, and then both notifications are silently skipped.
 * setCachedResponse must therefore run before either notification can reach the session, and
 * onCancel does nothing.
 */
package com.evvolin.ssp.ad;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class AdEventHandler2 implements AdLoadListener {

        /**
         * Consulted only in onAdLoaded, with the request key, to decide whether the loaded
         * notification goes out.
         */
        public final StatusResolver resolver;
        public final ResponseReceiver receiver;
        public final LoadRequest request;
        public final LoadedCallback loadedCallback;
        public final PendingCallback pendingCallback;

        public AdEventHandler2(StatusResolver resolver, ResponseReceiver receiver, LoadRequest request, LoadedCallback loadedCallback, PendingCallback pendingCallback) {
            this.resolver = resolver;
            this.receiver = receiver;
            this.request = request;
            this.loadedCallback = loadedCallback;
            this.pendingCallback = pendingCallback;
        }

        @Override // com.evvolin.ssp.ad.AdLoadListener
        public final void setCachedResponse(AdResponse response) {
            // A null receiver means nothing is cached; any receiver other than a
            // SessionResponseReceiver fails the cast with ClassCastException.
            ResponseReceiver receiver = this.receiver;
            if (receiver != null) {
                ((SessionResponseReceiver) receiver).session.responseRef = new SoftReference<>(response);
            }
        }

        @Override // com.evvolin.ssp.ad.AdLoadListener
        public final void onCancel() {
        }

        @Override // com.evvolin.ssp.ad.AdLoadListener
        public final void onAdLoaded(AdResponse response, HashMap hashMap) {
            // The status is resolved anew on every call from the request key and a null second
            // argument, so the outcome follows the status at that moment.
            int status = this.resolver.resolveStatus(this.request.key, null);
            // only statuses 2 and 22 are forwarded to the session
            if (status == 2 || status == 22) {
                LoadedCallback loadedCallback = this.loadedCallback;
                if (loadedCallback != null) {
                    SessionLoadedCallback callback = (SessionLoadedCallback) loadedCallback;
                    SoftReference responseRef = callback.session.responseRef;
                    // The soft reference can be null or cleared after garbage collection; in both
                    // cases no loaded notification is sent.
                    AdResponse cached = responseRef != null ? (AdResponse) responseRef.get() : null;
                    if (cached != null) {
                        AdSession session = callback.session;
                        int type = cached.getType();
                        session.notifyLoaded(callback.target, type);
                    }
                }
            }
        }

        @Override // com.evvolin.ssp.ad.AdLoadListener
        public final void dispatchPending() {
            PendingCallback pendingCallback = this.pendingCallback;
            if (pendingCallback != null) {
                SessionPendingCallback callback = (SessionPendingCallback) pendingCallback;
                SoftReference responseRef = callback.session.responseRef;
                // Same lookup as in onAdLoaded but with no status gate, so pending dispatch only
                // needs a live cached response.
                AdResponse cached = responseRef != null ? (AdResponse) responseRef.get() : null;
                if (cached != null) {
                    AdSession session = callback.session;
                    int type = cached.getType();
                    session.dispatchPending(callback.target, type);
                }
            }
        }
    }
