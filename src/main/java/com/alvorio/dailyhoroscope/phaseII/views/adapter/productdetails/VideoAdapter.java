/*
 * Shows SearchItem videos as testimonial cards. Each bind uses Coil to load the item's default
 * thumbnail URL into the row's image. It also attaches a kind-0 DispatchClickListener, which
 * reports the video id and title to the hosting Context as a VideoListener. Rows come from
 * adapter_testimonial_item and are wrapped in a CampaignData that is built by hand.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.alvorio.dailyhoroscope.databinding.CampaignData;
import com.alvorio.dailyhoroscope.model.youtubemodel.SearchItem;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;

public final class VideoAdapter extends RecyclerView.Adapter {

    public interface VideoListener {
        void onVideoSelected(String videoId, String title);
    }

    /**
     * Callers fill this list directly and must notify the adapter after they change it.
     */
    public ArrayList<SearchItem> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.adapter_testimonial_item, parent, false);
        // The row is bound by hand: the card is the root, then the play icon and the thumbnail.
        CampaignData binding = new CampaignData((CardView) view, view.findViewById(R.id.img_play), view.findViewById(R.id.img_thumbnail));
        return new TestimonialViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TestimonialViewHolder viewHolder = (TestimonialViewHolder)holder;
        SearchItem data = items.get(position);

        // campaignContext is the field cast to the image view that receives the thumbnail.
        AppCompatImageView image = (AppCompatImageView) viewHolder.binding.campaignContext;
        // Each getter in this chain must return non-null, or the bind throws NullPointerException.
        String imageUrl = data.getSnippet().getThumbnails().getDefault().getUrl();

        ImageLoader imageLoader = Coil.imageLoader(image.getContext());
        ImageRequest.Builder builder = new ImageRequest.Builder(image.getContext());
        builder.data(imageUrl);
        builder.target(image);
        // enqueue returns at once and the image arrives asynchronously, so the bind does not wait
        // for the network.
        imageLoader.enqueue(builder.build());

        // Kind 0 makes DispatchClickListener treat the arguments as a TestimonialViewHolder and
        // its SearchItem.
        viewHolder.itemView.setOnClickListener(new DispatchClickListener(0, viewHolder, data));
    }
}
