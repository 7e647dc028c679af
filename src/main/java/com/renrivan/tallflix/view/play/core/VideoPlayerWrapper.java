package com.renrivan.tallflix.view.play.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.renrivan.tallflix.base.base.BaseApplication;
import com.renrivan.tallflix.base.model.bean.VideoBean;
import com.renrivan.tallflix.base.widget.CustomVideoView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXPlayInfoParams;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

/**
 * One VOD player for one VideoBean. preStartPlay prepares the source without playing, from the bean's
 * startTime (seconds); resumePlay plays once prepared. The player's events reach the VodStatusObserver:
 * prepare, first frame, begin (isFirst on the first begin of this source), progress in ms, end.
 * Written in Java because callers use both the getter and the property forms (isPlaying, currentPlaybackTime).
 */
public class VideoPlayerWrapper implements ITXVodPlayListener {

    /**
     * Progress reports with isNeedUpProgress set come once per this many ms of playback.
     */
    static final int UP_PROGRESS_INTERVAL_MS = 10_000;

    public interface VodStatusObserver {
        void onRcvFirstFrame();

        void onPlayBegin(boolean isFirst);

        void onPlayPrepare();

        void onPlayProgress(int duration, int currentTime, boolean isNeedUpProgress);

        void onPlayEnd();
    }

    private final TXVodPlayer player;
    private VodStatusObserver observer;
    private VideoBean bean;
    private String source;
    private boolean started;
    private boolean prepared;
    private boolean hasBegun;
    private int lastUpProgress;

    public VideoPlayerWrapper() {
        player = new TXVodPlayer(BaseApplication.instance);
        player.setVodListener(this);
        player.setAutoPlay(false);
    }

    public void setPlayerView(CustomVideoView view) {
        player.setPlayerView(view);
    }

    public void setOnVodStatusObserver(VodStatusObserver observer) {
        this.observer = observer;
        // An observer attached after the source got ready still learns it is ready.
        if (observer != null && prepared) observer.onPlayPrepare();
    }

    /**
     * Prepares the bean's video without playing: its url when it has one, else its VOD cloud file.
     */
    public void preStartPlay(VideoBean bean) {
        this.bean = bean;
        source = sourceOf(bean);
        prepared = false;
        hasBegun = false;
        lastUpProgress = 0;
        player.setAutoPlay(false);
        player.setStartTime(bean.getStartTime());
        if (!TextUtils.isEmpty(bean.getUrl())) {
            player.startVodPlay(bean.getUrl());
        } else {
            player.startVodPlay(new TXPlayInfoParams(bean.getAppId(), bean.getFileId(), bean.getPSign()));
        }
        started = true;
    }

    /**
     * Starts or resumes; a stopped player prepares its bean again first.
     */
    public void resumePlay() {
        if (!started && bean != null) preStartPlay(bean);
        player.resume();
    }

    public void pausePlay() {
        player.pause();
    }

    public void stopPlay() {
        player.stopPlay(true);
        started = false;
        prepared = false;
    }

    public void seek(int timeInSeconds) {
        player.seek(timeInSeconds);
    }

    public void setRate(float rate) {
        player.setRate(rate);
    }

    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    /**
     * -1 is auto, else the stream height (720, 480) in a 9:16 frame.
     */
    public void setResolution(long resolution) {
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setPreferredResolution(resolution <= 0 ? -1 : resolution * (resolution * 9 / 16));
        player.setConfig(config);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * Seconds played.
     */
    public int getCurrentPlaybackTime() {
        return (int) player.getCurrentPlaybackTime();
    }

    VideoBean getBean() {
        return bean;
    }

    /**
     * Whether this player was prepared for the same video as the bean now names.
     */
    boolean isSourceOf(VideoBean bean) {
        return sourceOf(bean).equals(source);
    }

    private static String sourceOf(VideoBean bean) {
        return TextUtils.isEmpty(bean.getUrl()) ? bean.getAppId() + "/" + bean.getFileId() : bean.getUrl();
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        switch (event) {
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                prepared = true;
                if (observer != null) observer.onPlayPrepare();
                break;
            case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
                if (observer != null) observer.onRcvFirstFrame();
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                boolean isFirst = !hasBegun;
                hasBegun = true;
                if (observer != null) observer.onPlayBegin(isFirst);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                int current = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                boolean up = current - lastUpProgress >= UP_PROGRESS_INTERVAL_MS;
                if (up || current < lastUpProgress) lastUpProgress = current;
                if (observer != null) observer.onPlayProgress(duration, current, up);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                if (observer != null) observer.onPlayEnd();
                break;
            default:
                break;
        }
    }
}
