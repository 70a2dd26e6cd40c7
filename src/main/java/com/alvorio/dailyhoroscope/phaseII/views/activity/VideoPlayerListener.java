package com.alvorio.dailyhoroscope.phaseII.views.activity;

/**
 * Only c() does work: it passes the stored videoId and 0.0f to the player's d(). Every other
 * player event is ignored.
 */
public final class VideoPlayerListener implements com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.d {
    public final String videoId;

    public VideoPlayerListener(String str) {
        this.videoId = str;
    }

    @Override
    public final void a(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.e player,
            com.pierfrancescosoffritti.androidyoutubeplayer.core.player.d state) {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.e player) {
        // Runs on every c() callback, so the same videoId is passed again each time.
        player.d(this.videoId, 0.0f);
    }

    @Override
    public final void d(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.c value) {
    }

    @Override
    public final void e(String str) {
    }

    @Override
    public final void f(float f) {
    }

    @Override
    public final void g() {
    }

    @Override
    public final void h() {
    }

    @Override
    public final void i() {
    }

    @Override
    public final void j() {
    }
}
