/*
 * Plays a full-screen video ad taken from the shared AdSessionManager session and passes its
 * lifecycle events to the session's report and listener. onCreate binds the views, loads the cover
 * and logo, and registers a surface callback. surfaceCreated builds the MediaPlayer, and
 * onPrepared starts playback and the one-second ticker through videoPrepared. Each tick refreshes
 * the countdown, shows or hides the skip label, may grant the reward and sends progress reports.
 * The flags isPause and mIsPauseBeforePrepare keep pause and resume consistent whether or not
 * preparation has finished, and onDestroy reports the close and releases the player.
 */
package cn.zallazo.admin.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import cn.zallazo.admin.R;
import cn.zallazo.admin.custom_ad.http.CustomAdPosResult;
import cn.zallazo.admin.exception.JZAdError;
import cn.zallazo.admin.image.ImageLoaderImp;
import cn.zallazo.admin.util.ALog;
import cn.zallazo.admin.util.DialogUtils;

import ad.core.AdSessionManager;

public class VideoPlayActivity extends Activity {
    private static final String TAG = "VideoPlayActivity11111111";
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    //视频控件
    private ImageView mVoiceView, mCoverView, mLogoView;
    private TextView mTvSkip, mTvCloseTime;
    private FrameLayout mLayoutClick;
    private LinearLayout mLayoutJump;

    //视频是否准备完毕
    private boolean mIsPrepare, mIsComplete, mIsMute, mIsError, mIsReward;
    //当前播放时间
    private int currentPosition = 0;
    //视频
    private CustomAdPosResult mAdObject;
    /**
     * Image loader bound to this activity; it loads the cover in initView and the logo right
     * after.
     */
    private ImageLoaderImp imageLoaderImp = new ImageLoaderImp(this, TAG);

    /**
     * Self-rescheduling ticker: each message runs updataTime and queues the next one a second
     * later, so one sendEmptyMessage(1) keeps it running until removeCallbacksAndMessages(null) is
     * called in pauseVideo, onCompletion or onDestroy.
     */
    private Handler mTimeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updataTime();
            mTimeHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };
    /**
     * True only after pauseVideo paused a video that had started; videoResume clears it when
     * playback restarts.
     */
    private boolean isPause = false;
    /**
     * Set when the activity pauses before preparation ends, so onPrepared holds back the first
     * start; onResume clears it while still unprepared, or calls videoResume to make that first
     * start once prepared.
     */
    private boolean mIsPauseBeforePrepare = false;

    /**
     * Chooses the direction from mIsMute, and only muting is reported. muteVideo and unmuteVideo
     * change the flag only once the player exists, so a tap before then leaves the icon as it was.
     */
    private void changeMute() {
        try {
            if (mIsMute) {
                unmuteVideo();
            } else {
                // 上报静音事件
                AdSessionManager.getInstance().getReport().playMuteReport();
                muteVideo();
            }
        } catch (Throwable t) {

        }
    }

    /**
     * Closing is refused while the skip label is hidden and the video is unfinished; with a 5
     * second minimum, for example, the label appears from the 6th second. After completion the
     * label is hidden but closing is allowed. Playback is paused while the dialog shows.
     */
    private void clickCloseView() {
        //还没有允许跳过且未播放完成时不可关闭视频
        if (mTvSkip.getVisibility() == View.GONE && !mIsComplete) {
            return;
        }
        if (!mIsComplete) {
            pauseVideo();
        }
        DialogUtils.show(this, "是否关闭广告", new AdSdkH5Helper.DialogCallback() {
            @Override
            public void cancel() {
                // videoResume acts here only if pauseVideo really paused a started video.
                if (!mIsComplete) {
                    //继续播放
                    videoResume();
                }
            }

            @Override
            public void sure() {
                // A skip is reported only when the close is confirmed mid-playback with the skip
                // label visible; after completion only finish runs.
                try {
                    // 上报跳过事件
                    if (!mIsComplete && mTvSkip.getVisibility() == View.VISIBLE) {
                        AdSessionManager.getInstance().getReport().playSkipReport();
                    }
                    finish();
                } catch (Throwable t) {

                }
            }
        });
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when that resource
     * is not found.
     */
    private int getStatusBarHeightWithWindowInsets() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Creates the player only once; later calls, such as surfaceCreated after the activity returns
     * from the background, keep the existing instance. Any exception while creating or preparing
     * is reported as a video error and closes the activity, with mIsError set so onDestroy sends
     * no close callback.
     */
    private void initMediaPlayer() {
        try {
            if (mMediaPlayer == null) {
                ALog.innerD(TAG, "initMediaPlayer.....");
                mMediaPlayer = new MediaPlayer();
                // The source is the ad's video URL; a failure here lands in the catch below.
                mMediaPlayer.setDataSource(mAdObject.video.url);
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        ALog.innerD(TAG, "onPrepared.........." + currentPosition);
                        mCoverView.setVisibility(View.GONE);
                        mIsPrepare = true;
                        // Holds back the first start while the activity is paused; videoResume
                        // makes that start later.
                        if (!isPause && !mIsPauseBeforePrepare) {
                            videoPrepared();
                            mMediaPlayer.start();
                        }
                    }
                });

                mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        if (!mMediaPlayer.isPlaying()) {
                            mMediaPlayer.start();
                        }
                    }
                });
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        ALog.d(TAG, "视频播放失败" + what + "===" + extra);
                        //播放失败
                        onAdError(new JZAdError(-1, "video player fail"));
                        mIsError = true;
                        finish();
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call the completion listener.
                        return true;
                    }
                });
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        ALog.innerD(TAG, "onCompletion..........");
                        mIsComplete = true;
                        //播放完成后可关闭视频页面
                        mCoverView.setVisibility(View.VISIBLE);
                        mVoiceView.setVisibility(View.GONE);

                        // Stops the ticker so updataTime no longer overwrites the close label with
                        // a countdown.
                        mTimeHandler.removeCallbacksAndMessages(null);

                        mTvSkip.setVisibility(View.GONE);
                        mTvCloseTime.setText("关闭");
                        //未设置最短播放时长时，播放完成发放奖励
                        if (mAdObject.video.min_time == 0) {
                            // With no minimum play time the reward is granted at completion;
                            // otherwise setSkipView grants it during playback.
                            onAdReward();
                        }

                        AdSessionManager.getInstance().getReport().playEndReport();
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
            onAdError(new JZAdError(-1, "video player fail"));
            mIsError = true;
            finish();
        }
    }

    //初始化视频容器
    private void initVideoView() {
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The surface is created again when the activity comes back after being stopped,
                // so the existing player is attached to the new holder and a paused video resumes
                // here. Nothing is rebuilt once the video has completed.
                try {
                    if (!mIsComplete) {
                        //创建视频
                        initMediaPlayer();
                        mMediaPlayer.setDisplay(holder);
                        videoResume();
                    }
                } catch (Throwable t) {
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    /**
     * setCoverView and initVideoView read mAdObject, so onCreate must set it before this runs.
     */
    private void initView() {
        mSurfaceView = findViewById(R.id.videoView);
        mCoverView = findViewById(R.id.ivCover);
        mVoiceView = findViewById(R.id.iv_voice);
        mLogoView = findViewById(R.id.ivLogo);
        mTvCloseTime = findViewById(R.id.tv_close_time);
        mTvSkip = findViewById(R.id.tvSkip);
        mLayoutJump = findViewById(R.id.layoutJump);
        mLayoutClick = findViewById(R.id.layoutClick);

        mSurfaceView.setVisibility(View.VISIBLE);
        mVoiceView.setVisibility(View.VISIBLE);
        mLayoutJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCloseView();
            }
        });
        setCoverView();
        //初始化视频容器
        initVideoView();
        //初始化声音图标
        initVoiceView();

        //点击广告区域
        mLayoutClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdClick();
            }
        });
    }

    private void initVoiceView() {
        // The icon follows mIsMute and is refreshed after each toggle.
        setMuteIcon();
        mVoiceView.setOnClickListener((View view) -> {
                    changeMute();
                    setMuteIcon();
                }
        );
    }

    /**
     * Each listener callback in this class is skipped when no listener is registered, and an
     * exception it throws is swallowed, so it does not propagate into the activity.
     */
    private void onAdClick() {
        try {
            if (AdSessionManager.getInstance().getListener() != null) {
                AdSessionManager.getInstance().getListener().onAdClick();
            }
        } catch (Throwable t) {

        }
    }

    private void onAdClose() {
        try {
            if (AdSessionManager.getInstance().getListener() != null) {
                AdSessionManager.getInstance().getListener().onAdClose();
            }
        } catch (Throwable t) {

        }
    }

    private void onAdError(JZAdError error) {
        try {
            if (AdSessionManager.getInstance().getListener() != null) {
                AdSessionManager.getInstance().getListener().onAdError(error);
            }
        } catch (Throwable t) {

        }
    }

    /**
     * The start-of-play report is sent before the listener hears of the exposure.
     */
    private void onAdExpose() {
        try {
            AdSessionManager.getInstance().getReport().startPlayReport();
            if (AdSessionManager.getInstance().getListener() != null) {
                AdSessionManager.getInstance().getListener().onAdExpose();
            }
        } catch (Throwable t) {

        }
    }

    /**
     * mIsReward makes this a one-time grant. Both setSkipView on each tick and onCompletion can
     * reach it, but only the first call reports and notifies.
     */
    private void onAdReward() {
        try {
            if (!mIsReward) {
                mIsReward = true;
                AdSessionManager.getInstance().getReport().rewardReport();
                if (AdSessionManager.getInstance().getListener() != null) {
                    AdSessionManager.getInstance().getListener().onAdReward();
                }
            }
        } catch (Throwable t){

        }
    }

    /**
     * Only a prepared, unfinished video that is playing gets paused: the ticker stops, the
     * position is saved and a pause is reported. Before preparation only mIsPauseBeforePrepare is
     * set, and a prepared video that has not started yet is left as it is.
     */
    private void pauseVideo() {
        try {
            if (mIsPrepare && !mIsComplete && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mTimeHandler.removeCallbacksAndMessages(null);
                mMediaPlayer.pause();
                // This field is read only by log calls; updataTime uses a local variable with the
                // same name.
                currentPosition = mMediaPlayer.getCurrentPosition();
                ALog.innerD(TAG, "pause position:    " + currentPosition);
                // 上报暂停事件
                AdSessionManager.getInstance().getReport().playPauseReport();
                isPause = true;
            } else if (!mIsPrepare) {
                mIsPauseBeforePrepare = true;
            }
        } catch (Throwable t) {
            ALog.innerE(TAG, t.getMessage());
        }
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void setCoverView() {
        try {
            //加载封面
            imageLoaderImp.loadImage(mAdObject.video.cover, mCoverView);
        } catch (Throwable w) {
        }

    }

    private void setMuteIcon() {
        if (mIsMute) {
            mVoiceView.setImageDrawable(AppCompatResources.getDrawable(this, R.mipmap.ad_sdk_volume_close));
        } else {
            mVoiceView.setImageDrawable(AppCompatResources.getDrawable(this, R.mipmap.ad_sdk_volume_open));
        }
    }

    /**
     * Works in whole seconds by integer division, so 5999 ms gives 5. The reward needs vs >=
     * min_time but the skip label needs vs > min_time. With min_time 5, the reward comes at 5.0 s
     * and skipping from 6.0 s. With min_time 0 and skipping allowed, the label shows from the
     * first full second.
     */
    private void setSkipView() {
        try {
            CustomAdPosResult.VideoBean video = mAdObject.video;
            int vs = mMediaPlayer.getCurrentPosition() / 1000;
            if (video.min_time > 0 && vs >= video.min_time) {
                onAdReward();
            }
            if (video.isCanSkip() && vs > video.min_time) {
                mTvSkip.setVisibility(View.VISIBLE);
            } else {
                mTvSkip.setVisibility(View.GONE);
            }
        } catch (Throwable t) {

        }
    }

    @SuppressLint("DefaultLocale")
    private void updataTime() {
        try {
            if (mMediaPlayer != null) {
                setSkipView();

                int duration = mMediaPlayer.getDuration();
                int currentPosition = mMediaPlayer.getCurrentPosition();
                // Remaining time in ms, floored at 0 and shown in whole seconds: a duration of
                // 15000 and a position of 4300 give 10700, shown as 10 秒.
                int cutdownTime = duration - currentPosition;
                if (cutdownTime < 0) {
                    cutdownTime = 0;
                }
                mTvCloseTime.setText(String.format("%d 秒", cutdownTime / 1000));

                setSkipView();
                //上报
                float progress = ((float) currentPosition / (float) duration) * 100;
                // Only the highest band reached is reported on a tick, and that report is sent
                // again on each later tick in the same band; 9000 of 15000 ms is 60%, so the 50%
                // report is sent.
                if (progress >= 75) {
                    // 上报播放完75
                    AdSessionManager.getInstance().getReport().play75Report();
                } else if (progress >= 50) {
                    // 上报播放完50
                    AdSessionManager.getInstance().getReport().play50Report();
                } else if (progress >= 25) {
                    // 上报播放完25
                    AdSessionManager.getInstance().getReport().play25Report();
                }
            }
        } catch (Throwable t) {

        }
    }

    private void updateLogo() {
        try {
            imageLoaderImp.loadIcon(mAdObject.getIconUrl(), mLogoView);
        } catch (Throwable t) {

        }
    }

    private void videoResume() {
        try {
            if (mIsPrepare && mIsPauseBeforePrepare && mMediaPlayer != null) {
                // Paused before prepare: the first start runs here, as onPrepared would.
                mIsPauseBeforePrepare = false;
                videoPrepared();
                mMediaPlayer.start();
                return;
            }
            // Handles a normal pause: the ticker restarts at once, then playback, then the resume
            // is reported. Calls from surfaceCreated or the dialog have no effect unless
            // pauseVideo paused a started video.
            if (mIsPrepare && !mIsComplete && mMediaPlayer != null && isPause) {
                ALog.innerD(TAG, "resume position:    " + currentPosition);
                mTimeHandler.sendEmptyMessage(1);
                mMediaPlayer.start();
                isPause = false;
                // 上报恢复播放事件
                AdSessionManager.getInstance().getReport().playResumeReport();
            }
        } catch (Throwable t) {

        }
    }

    /**
     * The flag and the volume change only once the player exists.
     */
    public void muteVideo() {
        if (mMediaPlayer != null) {
            mIsMute = true;
            mMediaPlayer.setVolume(0f, 0f);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_ad_rc_videoplay);

        // The ad comes from the shared session singleton; initView and the player read
        // mAdObject.video, so it is set first.
        mAdObject = AdSessionManager.getInstance().getPosResult();

        final RelativeLayout layoutTop = findViewById(R.id.layoutTop);

        // On API 35 and later the top bar is pushed down by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            int statusBarHeight = getStatusBarHeightWithWindowInsets();
            layoutTop.setPadding(0, statusBarHeight, 0, 0);
        }
        
        initView();
        updateLogo();
    }

    /**
     * The close is always reported, but the listener's close callback is skipped when an error has
     * already closed the activity. Queued ticks are removed before the handler is set to null, so
     * no tick is left to use it.
     */
    @Override
    public void onDestroy() {
        try {
            // 上报关闭事件
            AdSessionManager.getInstance().getReport().playCloseReport();
            mTimeHandler.removeCallbacksAndMessages(null);
            if (!mIsError) {
                onAdClose();
            }
            releaseMediaPlayer();
            mTimeHandler = null;
            super.onDestroy();
        } catch (Throwable t) {

        }
    }

    /**
     * Back does nothing, so the confirmation dialog opened from the jump layout is the only way
     * for the user to leave.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Also covers leaving before preparation ends, which sets mIsPauseBeforePrepare instead of
        // pausing.
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Not yet prepared: onPrepared starts playback as usual. Prepared while paused: the first
        // start runs here, or on surfaceCreated after a stop.
        if (!mIsPrepare) {
            mIsPauseBeforePrepare = false;
        } else if (mIsPauseBeforePrepare) {
            videoResume();
        }
    }

    public void unmuteVideo() {
        if (mMediaPlayer != null) {
            mIsMute = false;
            mMediaPlayer.setVolume(1f, 1f);
        }
    }

    public void videoPrepared() {
        try {
            // Starts the countdown ticker and reports exposure. It is reached from onPrepared
            // when not paused, or from videoResume after a pause before prepare.
            mTimeHandler.sendEmptyMessage(1);
            // 播放广告区域曝光上报
            onAdExpose();
            //准备就绪隐藏封面图
            mCoverView.setVisibility(View.GONE);
        } catch (Throwable t) {

        }

    }
}
