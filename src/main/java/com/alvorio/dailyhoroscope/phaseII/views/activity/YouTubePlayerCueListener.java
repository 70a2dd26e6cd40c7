/*
 * Player listener that loads videoId from 0 seconds when the player reports ready. Every other
 * player event has an empty body.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

public final class YouTubePlayerCueListener implements YouTubePlayerListener {
    public final String videoId;

    public YouTubePlayerCueListener(String str) {
        this.videoId = str;
    }

    /**
     * State changes such as pause, buffering or end are ignored.
     */
    @Override
    public final void onStateChange(YouTubePlayer player, PlayerConstants.PlayerState state) {
    }

    @Override
    public final void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {
    }

    /**
     * The id is fixed at construction, so each listener instance always loads the same video.
     */
    @Override
    public final void onReady(YouTubePlayer player) {
        // The 0.0f argument is the start time in seconds. Each onReady() callback loads the same
        // id again from the start.
        player.loadVideo(this.videoId, 0.0f);
    }

    @Override
    public final void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError value) {
    }

    @Override
    public final void onVideoId(YouTubePlayer youTubePlayer, String str) {
    }

    @Override
    public final void onCurrentSecond(YouTubePlayer youTubePlayer, float f) {
    }

    @Override
    public final void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {
    }

    @Override
    public final void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {
    }

    @Override
    public final void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float loadedFraction) {
    }

    @Override
    public final void onApiChange(YouTubePlayer youTubePlayer) {
    }
}
