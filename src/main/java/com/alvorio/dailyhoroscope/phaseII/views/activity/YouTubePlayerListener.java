package com.alvorio.dailyhoroscope.phaseII.views.activity;

/**
 * Only c(player) acts: it passes the stored videoId and 0f to player.d. Every other callback is
 * left empty.
 */
public final class YouTubePlayerListener implements com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.d {
    public final String videoId;

    public YouTubePlayerListener(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void a(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.e youTubePlayer, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.d state) {

    }

    @Override
    public void b() {

    }

    @Override
    public void c(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.e player) {
        player.d(videoId, 0f);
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
    public void i() {

    }

    @Override
    public void j() {

    }
}
