/*
 * Runnable that hands one stored track event to its dispatcher when run, so a dispatch can be
 * queued for later execution.
 */
package com.evvolin.ssp.ad;

public class DispatchTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final TrackEvent payload;

    public DispatchTask(EventDispatcher dispatcher, TrackEvent event) {
        this.dispatcher = dispatcher;
        this.payload = event;
    }

    @Override
    public final void run() {
        this.dispatcher.dispatch(this.payload);
    }
}
