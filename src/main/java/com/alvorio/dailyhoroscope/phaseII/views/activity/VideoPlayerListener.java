package com.alvorio.dailyhoroscope.phaseII.views.activity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

/**
 * Only onReady() does work: it passes the stored videoId and 0.0f to the player's loadVideo().
 * Every other player event is ignored.
 */
public final class VideoPlayerListener implements YouTubePlayerListener {
    public final String videoId;

    public VideoPlayerListener(String str) {
        this.videoId = str;
    }

    @Override
    public final void onStateChange(YouTubePlayer player, PlayerConstants.PlayerState state) {
    }

    @Override
    public final void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {
    }

    @Override
    public final void onReady(YouTubePlayer player) {
        // Runs on every onReady() callback, so the same videoId is passed again each time.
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
