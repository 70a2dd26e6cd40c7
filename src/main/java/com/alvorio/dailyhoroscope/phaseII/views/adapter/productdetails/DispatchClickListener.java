/*
 * One click handler shared by several row types, which picks its behaviour from kind. target and
 * data are untyped and each case casts them, so a caller must pass the pair that its kind expects
 * or the cast throws ClassCastException. Kind 0 expects a TestimonialViewHolder and a SearchItem,
 * and it reports the video's id and title to the hosting Context, which must implement
 * VideoAdapter.VideoListener.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.model.youtubemodel.SearchItem;
import com.moengage.inapp.internal.engine.w;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public DispatchClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    // kind 0 opens a testimonial video; any other kind forwards the frame to the in-app engine
    @Override
    public final void onClick(View view) {
        Object targetObject = this.target;
        Object dataObject = this.data;
        switch (this.kind) {
            case 0:
                TestimonialViewHolder testimonialViewHolder = (TestimonialViewHolder) targetObject;
                SearchItem data = (SearchItem)dataObject;
                // A row that no longer has an adapter position ignores the click; both paths
                // return without further work.
                if (testimonialViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    VideoAdapter.VideoListener destination = (VideoAdapter.VideoListener) testimonialViewHolder.itemView.getContext();
                    destination.onVideoSelected(data.getId().getVideoId(), data.getSnippet().getTitle());
                    return;
                }
                return;
            default:
                // Any kind other than 0, for example 1 or -1, lands here, so target and data must
                // then be castable to w and FrameLayout.
                w inAppEngine = (w)targetObject;
                FrameLayout frameLayout = (FrameLayout)dataObject;
                inAppEngine.f(frameLayout, true);
                return;
        }
    }
}
