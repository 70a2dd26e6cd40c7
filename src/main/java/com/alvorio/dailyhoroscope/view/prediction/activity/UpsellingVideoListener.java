package com.alvorio.dailyhoroscope.view.prediction.activity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the upselling screen's video once the player is ready. The video comes from the Remote
 * Config "FUTUREBOOK_UPSELLING" JSON, whose "videoid" names it as in the product details.
 */
public final class UpsellingVideoListener extends AbstractYouTubePlayerListener {
    public final PCOLActivity activity;

    public UpsellingVideoListener(PCOLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(YouTubePlayer player) {
        try {
            player.loadVideo(new JSONObject(activity.configJSon).getString("videoid"), 0.0f);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
