/*
 * Turns a list of DataModel posts into adapter_blog_item cards. onCreateViewHolder inflates a card
 * and keeps its five views in a BlogViewHolder. onBindViewHolder then fills those views for one
 * position and attaches new click listeners that hold that position's post. The adapter keeps the
 * caller's list itself rather than a copy, so a caller that changes the list must notify the
 * adapter.
 */
package com.alvorio.dailyhoroscope.blog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.freehoroscope.astrology.R;

import java.util.List;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

/**
 * Lists blog posts (the celebrity horoscopes tab): image, title and excerpt. Tapping a card opens
 * the post in BlogDetailsPage; the share link sends its title, excerpt and link.
 */
public final class BlogAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * getItemCount and onBindViewHolder both read this list, so its current size decides how many
     * rows exist.
     */
    public final List<DataModel> items;

    public BlogAdapter(Context context, List<DataModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Looks up the card's views once per inflated row, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    public final class BlogViewHolder extends RecyclerView.ViewHolder {
        public final CardView card;
        public final ImageView image;
        public final TextView title;
        public final TextView content;
        public final TextView share;

        public BlogViewHolder(View view) {
            super(view);
            this.card = view.findViewById(R.id.cardblog);
            this.image = view.findViewById(R.id.imgblog);
            this.title = view.findViewById(R.id.titleblog);
            this.content = view.findViewById(R.id.contentblog);
            this.share = view.findViewById(R.id.shareblog);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BlogViewHolder blogHolder = (BlogViewHolder) holder;
        // String.valueOf below shows a null title or excerpt as the text "null" instead of passing
        // null to Html.fromHtml.
        DataModel item = items.get(position);
        // The posts come from WordPress, whose titles and excerpts carry HTML entities and tags.
        blogHolder.title.setText(Html.fromHtml(String.valueOf(item.getTitle())));
        blogHolder.content.setText(Html.fromHtml(String.valueOf(item.getShortcontent())));
        // A destroyed activity can't take an image request, as in the video list.
        if (context != null && (!(context instanceof AppCompatActivity) || !((AppCompatActivity) context).isDestroyed())) {
            // A plain Context passes the check, and an AppCompatActivity passes only while it is
            // not destroyed. When the load is skipped, a recycled ImageView keeps the image it
            // last showed.
            ImageLoader imageLoader = Coil.imageLoader(context);
            ImageRequest request = new ImageRequest.Builder(context)
                    .data(item.getImg())
                    .target(blogHolder.image)
                    .build();
            imageLoader.enqueue(request);
        }
        // Listeners are set on every bind, so a recycled card opens and shares the post now at
        // this position rather than the one it showed before.
        blogHolder.card.setOnClickListener(new OpenBlogDetailsClickListener(this, item));
        blogHolder.share.setOnClickListener(new ShareBlogClickListener(this, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params come from it.
        return new BlogViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_blog_item, parent, false));
    }
}
