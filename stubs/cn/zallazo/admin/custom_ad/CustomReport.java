// Stand-in for the JZ ad SDK's report of a direct ad's video events (an ad service, not rebuilt): each report is
// logged and handed to the receiver, if one is set (the runner sets it), in place of the request to the ad server.
package cn.zallazo.admin.custom_ad;

import android.util.Log;

public class CustomReport {
    /** Where the reports go; null logs them only. */
    public interface Receiver {
        void report(String name);
    }

    public static Receiver receiver;

    private void send(String name) {
        Log.i("CustomReport", name);
        if (receiver != null) {
            receiver.report(name);
        }
    }

    public void startPlayReport() {
        send("startPlay");
    }

    public void play25Report() {
        send("play25");
    }

    public void play50Report() {
        send("play50");
    }

    public void play75Report() {
        send("play75");
    }

    public void playPauseReport() {
        send("playPause");
    }

    public void playResumeReport() {
        send("playResume");
    }

    public void playMuteReport() {
        send("playMute");
    }

    public void playSkipReport() {
        send("playSkip");
    }

    public void playEndReport() {
        send("playEnd");
    }

    public void playCloseReport() {
        send("playClose");
    }

    public void rewardReport() {
        send("reward");
    }
}
