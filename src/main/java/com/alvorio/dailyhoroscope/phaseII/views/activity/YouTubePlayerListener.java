/*
 * Starts one fixed video as soon as the embedded player reports it is ready, holding only the id
 * it was built with.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

/**
 * Only onReady(player) acts: it passes the stored videoId and 0f to player.loadVideo. Every other
 * callback is left empty.
 */
public final class YouTubePlayerListener implements com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener {
    /**
     * Final and set once, so each listener instance plays exactly one video; another video needs a
     * new listener.
     */
    public final String videoId;

    public YouTubePlayerListener(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {

    }

    @Override
    public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {

    }

    @Override
    public void onReady(YouTubePlayer player) {
        // 0f is the start time in seconds, so playback begins at the top of the video each time
        // onReady fires.
        player.loadVideo(videoId, 0f);
    }

    @Override
    public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {

    }

    /**
     * The id reported by the player arrives here but is never compared with the stored videoId.
     */
    @Override
    public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {

    }

    /**
     * Position, duration and loaded-fraction updates are all ignored, so this listener keeps no
     * record of playback progress.
     */
    @Override
    public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {

    }

    @Override
    public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {

    }

    @Override
    public void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {

    }

    @Override
    public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float loadedFraction) {

    }

    @Override
    public void onApiChange(YouTubePlayer youTubePlayer) {

    }
}
