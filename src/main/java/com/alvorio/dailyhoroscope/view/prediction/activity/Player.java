/*
 * Shows a single YouTube video with a title and a description, all taken from the launching
 * Intent's extras. The player view follows the activity lifecycle, and a listener loads the video
 * once the player reports ready.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvorio.freehoroscope.astrology.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class Player extends AppCompatActivity {
    public YouTubePlayerView playerView;
    public String videoId;
    public String videoTitle;
    public String videoContent;
    public TextView title;
    public TextView content;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_player);
        Intent intent = getIntent();
        // The extras videoid, title_video and content_video are read once in onCreate; the title
        // and content strings are rendered as HTML.
        videoId = intent.getStringExtra("videoid");
        videoTitle = intent.getStringExtra("title_video");
        videoContent = intent.getStringExtra("content_video");
        playerView = findViewById(R.id.videoPlayer);
        title = findViewById(R.id.title_video);
        content = findViewById(R.id.content_video);
        title.setText(Html.fromHtml(videoTitle));
        content.setText(Html.fromHtml(videoContent));
        // The lifecycle observer is added even without a video id; with a null id no listener is
        // attached, so nothing is ever loaded.
        getLifecycle().addObserver(playerView);
        if (videoId != null) {
            playerView.addYouTubePlayerListener(new YouTubePlayerListener() {
                // Only onReady does any work; the other callbacks have empty bodies.
                @Override
                public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {

                }

                @Override
                public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {

                }

                @Override
                public void onReady(YouTubePlayer youTubePlayer) {
                    // Playback starts at second 0.0. videoId here is the activity field, because
                    // onVideoId's parameter of the same name is not in scope in this method.
                    youTubePlayer.loadVideo(videoId, 0.0f);
                }

                @Override
                public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {

                }

                @Override
                public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {

                }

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
                public void onApiChange(YouTubePlayer youTubePlayer) {

                }

                @Override
                public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float loadedFraction) {

                }
            });
        }
    }
}
