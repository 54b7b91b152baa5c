package cn.zallazo.admin.h5;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.core.AdEventListener;
import ad.core.AdSessionManager;
import cn.zallazo.admin.R;
import cn.zallazo.admin.custom_ad.CustomReport;
import cn.zallazo.admin.custom_ad.http.CustomAdPosResult;
import cn.zallazo.admin.exception.JZAdError;

/** The reward-video player, started as the SDK starts it: its ad, listener and report in AdSessionManager. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    private final List<String> calls = new ArrayList<>();
    private ActivityController<VideoPlayActivity> controller;

    private VideoPlayActivity play(int minTime, int canSkip, ShadowMediaPlayer.MediaInfo video) {
        CustomAdPosResult ad = new CustomAdPosResult();
        ad.video = new CustomAdPosResult.VideoBean();
        ad.video.url = "http://127.0.0.1/ad.mp4";
        ad.video.min_time = minTime;
        ad.video.can_skip = canSkip;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad.video.url), video);
        CustomReport.receiver = calls::add;
        AdSessionManager.getInstance().setPosResult(ad);
        AdSessionManager.getInstance().setReport(new CustomReport());
        AdSessionManager.getInstance().setListener(new AdEventListener() {
            public void onAdExpose() { calls.add("onAdExpose"); }
            public void onAdClick() { calls.add("onAdClick"); }
            public void onAdClose() { calls.add("onAdClose"); }
            public void onAdReward() { calls.add("onAdReward"); }
            public void onAdError(JZAdError error) { calls.add("onAdError " + error.errorMsg()); }
        });
        controller = Robolectric.buildActivity(VideoPlayActivity.class).setup();
        SurfaceView surface = controller.get().findViewById(R.id.videoView);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        advance(0);
        return controller.get();
    }

    /** Lets the clock run in steps of 10 ms, as playback and its ticker see it. */
    private static void advance(long millis) {
        ShadowLooper.idleMainLooper();
        for (long done = 0; done < millis; done += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return controller.get().findViewById(id).getVisibility();
    }

    /** Clicks the close area; answers the dialog, if one opened, with the button given. */
    private void close(int button) {
        controller.get().findViewById(R.id.layoutJump).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getButton(button).performClick();
            advance(0);
        }
    }

    @Test
    public void playsToTheEndRewardsThenClosesWithTheDialog() {
        play(0, 0, new ShadowMediaPlayer.MediaInfo(4000, 0));
        advance(4500);
        assertEquals("关闭", text(R.id.tv_close_time));
        assertEquals(View.VISIBLE, visibility(R.id.ivCover));
        close(DialogInterface.BUTTON_POSITIVE);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals(asList("startPlay", "onAdExpose", "play25", "play50", "play75", "reward", "onAdReward", "playEnd",
                "playClose", "onAdClose"), calls);
    }

    @Test
    public void countdownShowsSecondsLeftAndSkipOnlyAfterTheRewardTime() {
        play(3, 1, new ShadowMediaPlayer.MediaInfo(8000, 0));
        assertEquals("8 秒", text(R.id.tv_close_time));
        advance(2500);
        // The ticks come a little after each second; whole seconds left, rounded down: 5.
        assertEquals("5 秒", text(R.id.tv_close_time));
        close(DialogInterface.BUTTON_POSITIVE);
        assertNull(ShadowDialog.getLatestDialog());
        advance(700);
        assertTrue(calls.contains("onAdReward"));
        assertEquals(View.GONE, visibility(R.id.tvSkip));
        advance(1000);
        assertEquals(View.VISIBLE, visibility(R.id.tvSkip));
    }

    @Test
    public void muteReportsOnlyMutingAndTheIconFollows() {
        VideoPlayActivity activity = play(0, 1, new ShadowMediaPlayer.MediaInfo(8000, 0));
        ImageView voice = activity.findViewById(R.id.iv_voice);
        int[] icons = new int[2];
        for (int i = 0; i < 2; i++) {
            voice.performClick();
            icons[i] = shadowOf(voice.getDrawable()).getCreatedFromResId();
        }
        assertEquals(asList(R.mipmap.ad_sdk_volume_close, R.mipmap.ad_sdk_volume_open), asList(icons[0], icons[1]));
        assertEquals(1, calls.stream().filter("playMute"::equals).count());
    }

    @Test
    public void closeDialogPausesResumesAndSkipReportsOnlyBeforeTheEnd() {
        play(1, 1, new ShadowMediaPlayer.MediaInfo(8000, 0));
        advance(2000);
        close(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(calls.toString(), calls.containsAll(asList("playPause", "playResume")));
        close(DialogInterface.BUTTON_POSITIVE);
        controller.pause().stop().destroy();
        assertEquals(asList("playSkip", "playClose", "onAdClose"), calls.subList(calls.size() - 3, calls.size()));
    }

    @Test
    public void aPlaybackErrorReportsTheErrorAndNoClose() {
        ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(8000, 0);
        video.scheduleErrorAtOffset(1000, 1, 0);
        play(0, 0, video);
        advance(1500);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertTrue(calls.contains("onAdError video player fail"));
        assertEquals("playClose", calls.get(calls.size() - 1));
        assertFalse(calls.contains("onAdClose"));
        assertFalse(calls.contains("onAdReward"));
    }

    @Test
    public void aVideoPreparedWhilePausedStartsOnResume() {
        play(0, 0, new ShadowMediaPlayer.MediaInfo(4000, 500));
        controller.pause();
        advance(1000);
        assertFalse(calls.contains("onAdExpose"));
        controller.resume();
        advance(0);
        assertTrue(calls.contains("onAdExpose"));
    }
}
