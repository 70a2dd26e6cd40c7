/*
 * Shows Review items as cards inflated from adapter_review_item and bound as ReportCardBinding.
 * The reviewer's name goes in the secondary text and the comment in the primary text. A row click
 * goes through ReviewClickListener to the hosting Context's ReviewListener.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.ReportCardBinding;
import com.alvorio.dailyhoroscope.phaseII.model.Review;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;

public final class ReviewAdapter extends RecyclerView.Adapter {

    public interface ReviewListener {
        void onReviewSelected(String reviewer, String title);
    }

    public ArrayList<Review> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.adapter_review_item, parent, false);
        // bind wraps the view already inflated, so this layout must contain the views that
        // ReportCardBinding expects.
        ReportCardBinding binding = ReportCardBinding.bind(view);
        return new ReviewViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReviewViewHolder viewHolder = (ReviewViewHolder)holder;
        Review review = items.get(position);
        viewHolder.binding.secondaryText.setText(review.getName());
        viewHolder.binding.primaryText.setText(review.getComment());
        // A new listener on every bind keeps the click tied to the review the recycled row now
        // shows.
        viewHolder.itemView.setOnClickListener(new ReviewClickListener(viewHolder, review));
    }
}
