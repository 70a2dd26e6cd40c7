/*
 * Row click handler for a review. If the holder still has an adapter position, it passes the
 * review's fields to the Context, which must implement ReviewAdapter.ReviewListener.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.phaseII.model.Review;

public final class ReviewClickListener implements View.OnClickListener {
    public final ReviewViewHolder holder;
    public final Review review;

    public ReviewClickListener(ReviewViewHolder holder, Review review) {
        this.holder = holder;
        this.review = review;
    }

    @Override
    public void onClick(View v) {
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            ReviewAdapter.ReviewListener destination = (ReviewAdapter.ReviewListener)holder.itemView.getContext();
            // The name is sent as the reviewer and the comment as the title argument.
            destination.onReviewSelected(review.getName(), review.getComment());
        }
    }
}
