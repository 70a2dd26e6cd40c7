/*
 * Binds video search results into cards that show title, description, publish date and thumbnail,
 * and attaches a VideoClickListener to each card. Each bind runs inside nested try blocks that
 * print and swallow exceptions, so a bad item leaves its row partly bound instead of failing the
 * list. Coil loads thumbnails asynchronously, only when the context is present and, for an
 * AppCompatActivity, not destroyed.
 */
package com.alvorio.dailyhoroscope.view.prediction.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.alvorio.dailyhoroscope.model.youtubemodel.SearchItem;
import com.alvorio.freehoroscope.astrology.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class YoutubeAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<SearchItem> videos;

    public YoutubeAdapter(Context context, List<SearchItem> videos) {
        this.videos = videos;
        this.context = context;
    }

    public final class YoutubeViewHolder extends RecyclerView.ViewHolder {
        public final CardView card;
        public final TextView content;
        public final TextView date;
        public final ImageView image;
        public final TextView title;

        public YoutubeViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.titleyoutube);
            this.date = (TextView) view.findViewById(R.id.dateyoutbe);
            this.content = (TextView) view.findViewById(R.id.contentyoutube);
            this.image = (ImageView) view.findViewById(R.id.imgyoutube);
            this.card = (CardView) view.findViewById(R.id.cardyoutube);
            LinearLayout share = (LinearLayout) view.findViewById(R.id.shareiconyoutube);
        }
    }

    @Override
    public final int getItemCount() {
        return videos.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        YoutubeViewHolder youtubeHolder = (YoutubeViewHolder) holder;
        // An exception anywhere in this block, such as a missing snippet, skips the rest of this
        // row's binding. Fields set before it keep their new values, and later ones keep whatever
        // the recycled holder last showed.
        try {
            SearchItem videoItem = videos.get(position);
            // Html.fromHtml turns entities into characters, so "&amp;" shows as "&".
            youtubeHolder.title.setText(Html.fromHtml(videoItem.getSnippet().getTitle()));
            youtubeHolder.content.setText(Html.fromHtml(videoItem.getSnippet().getDescription()));
            String readDate = videoItem.getSnippet().getPublishedAt();
            // Starts as null, so a failed parse leaves it null; format(null) below then throws,
            // the outer catch handles it, and the date, thumbnail and click listener of this row
            // are left unset.
            Date date = null;
            try {
                // The pattern reads up to whole seconds. parse(String) ignores any trailing text,
                // such as fractional seconds, a literal Z or an offset.
                date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(readDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Output is the three-letter English month, a hyphen, the two-digit day, a comma and
            // the four-digit year, with no space after the comma.
            String formattedDate = new SimpleDateFormat("MMM-dd,yyyy", Locale.ENGLISH).format(date);
            youtubeHolder.date.setText(formattedDate);

            try {
                // The image request shares a try with the click listener, so a failure while
                // building the request also leaves the card without a new listener.
                if (context != null && (!(context instanceof AppCompatActivity) || !((AppCompatActivity) context).isDestroyed())) {
                    ImageLoader imageLoader = Coil.imageLoader(context);
                    ImageRequest.Builder requestBuilder = new ImageRequest.Builder(context);
                    // Uses the medium-size thumbnail; if any level of this chain is missing, the
                    // call throws here and the catch below handles it.
                    requestBuilder.data(videoItem.getSnippet().getThumbnails().getMedium().getUrl());
                    ImageView imageView = youtubeHolder.image;
                    requestBuilder.target(imageView);
                    imageLoader.enqueue(requestBuilder.build());
                }
                youtubeHolder.card.setOnClickListener(new VideoClickListener(videoItem));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YoutubeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_youtube_recycler_adapter, parent, false));
    }
}
