/*
 * Opens the Player activity for a tapped video result, passing the video id, title and description
 * as string extras, or shows a short toast when the result has no video id.
 */
package com.alvorio.dailyhoroscope.view.prediction.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alvorio.dailyhoroscope.model.youtubemodel.SearchItem;
import com.alvorio.dailyhoroscope.view.prediction.activity.Player;

public final class VideoClickListener implements View.OnClickListener {
    public final SearchItem video;

    public VideoClickListener(SearchItem video) {
        this.video = video;
    }

    @Override
    public final void onClick(View v) {
        SearchItem videoItem = video;
        // Only a non-null video id launches the player, and the activity is started from the
        // tapped view's context.
        if (videoItem.getId().getVideoId() != null) {
            Intent intent = new Intent(v.getContext(), Player.class);
            intent.putExtra("videoid", videoItem.getId().getVideoId());
            intent.putExtra("title_video", videoItem.getSnippet().getTitle());
            intent.putExtra("content_video", videoItem.getSnippet().getDescription());
            v.getContext().startActivity(intent);
        } else {
            Toast.makeText(v.getContext(), "This video can't be played", Toast.LENGTH_SHORT).show();
        }
    }
}
