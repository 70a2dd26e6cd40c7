package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvorio.freehoroscope.astrology.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Plays a single video. Its id, title and HTML body arrive in the "videoid", "title_video" and
 * "content_video" extras.
 */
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
        videoId = intent.getStringExtra("videoid");
        videoTitle = intent.getStringExtra("title_video");
        videoContent = intent.getStringExtra("content_video");
        playerView = findViewById(R.id.videoPlayer);
        title = findViewById(R.id.title_video);
        content = findViewById(R.id.content_video);
        // The title and content extras are rendered as HTML markup, not plain text.
        title.setText(Html.fromHtml(videoTitle));
        content.setText(Html.fromHtml(videoContent));
        // The player observes the lifecycle even when no video id was passed.
        getLifecycle().addObserver(playerView);
        // Without a video id no listener is registered, so the player is given nothing to play.
        if (videoId != null) {
            playerView.a(new com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.d() {
                @Override
                public void a(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.e youTubePlayer,
                        com.pierfrancescosoffritti.androidyoutubeplayer.core.player.d state) {

                }

                @Override
                public void b() {

                }

                @Override
                public void c(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.e youTubePlayer) {
                    // This is the only listener callback with a body. It passes videoId and a
                    // start of 0.0f to the player.
                    youTubePlayer.d(videoId, 0.0f);
                }

                @Override
                public void d(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.c error) {

                }

                @Override
                public void e(String videoId) {

                }

                @Override
                public void f(float second) {

                }

                @Override
                public void g() {

                }

                @Override
                public void h() {

                }

                @Override
                public void j() {

                }

                @Override
                public void i() {

                }
            });
        }
    }
}
