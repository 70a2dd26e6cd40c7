/*
 * Shows upsell products as selectable cards, each with an image, a title, the current price and
 * the original price struck through, and tracks one selected product. The selection lives in the
 * static fields selectedPosition and selectedSku. UpsellingClickListener sets them on a card click
 * and then calls notifyDataSetChanged, so every visible row rebinds and only the selected
 * position's checkbox is ticked. Because the fields are static, all instances share the selection,
 * and it outlives any one adapter.
 */
package com.alvorio.dailyhoroscope.view.prediction.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.alvorio.dailyhoroscope.model.UpsellingModel;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class UpsellingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts at 0, so the first card shows as checked before any click.
     */
    public static int selectedPosition = 0;
    public final Context context;
    public final ArrayList<UpsellingModel> items;
    /**
     * Starts as "LI" and changes only on a card click, so until then it need not match the item at
     * selectedPosition.
     */
    public static String selectedSku = "LI";
    /**
     * Set once in the constructor: "$" for foreign users, the rupee sign otherwise; both prices
     * are shown with it in front.
     */
    public String currencySymbol = "";

    public UpsellingAdapter(Context ctx, ArrayList<UpsellingModel> items) {
        this.context = ctx;
        this.items = items;
        if (StaticMethods.isForeignUser(context)) {
            currencySymbol = "$";
        } else {
            currencySymbol = "\u20b9";
        }
    }

    @Override
    public UpsellingAdapter.UpsellingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pcol_upselling_item, parent, false);
        return new UpsellingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UpsellingViewHolder viewHolder = (UpsellingViewHolder) holder;

        UpsellingModel item = items.get(position);

        TextView offerText, productTitle;
        AppCompatCheckBox checkBox;
        productTitle = viewHolder.productTitle;
        offerText = viewHolder.offerText;
        checkBox = viewHolder.checkBox;

        productTitle.setText(item.getProductName());

        // An exception anywhere in this block, such as a price that does not parse, skips every
        // later step for the row, including its click listener and checkbox state.
        try {

            // A context that is not an AppCompatActivity always loads the image; an activity loads
            // it only while not destroyed.
            if (context != null && (!(context instanceof AppCompatActivity) || !((AppCompatActivity) context).isDestroyed())) {
                ImageLoader imageLoader = Coil.imageLoader(context);
                ImageRequest.Builder request = new ImageRequest.Builder(context);
                request.data(item.getImageUrl());
                request.target(viewHolder.productImage);
                imageLoader.enqueue(request.build());
            }

            // An empty topay clears priceText for this bind.
            if (!(item.getTopay().equals(""))) {
                // Passes topay through getPaymentAmount, rounds it to at most two decimals with
                // "#.##", then parses it back; e.g. 199.999 formats as "200" and is shown as
                // 200.0, since Double's string form keeps at least one decimal.
                Double priceValue = Double.parseDouble(new DecimalFormat("#.##", AppConstants.symbols).format(Double.parseDouble(StaticMethods.getPaymentAmount(context, item.getTopay()))));
                viewHolder.priceText.setText(currencySymbol + priceValue);
            } else {
                viewHolder.priceText.setText("");
            }

            if (!(item.getPrice().equals(""))) {
                double price = Double.parseDouble(new DecimalFormat("#.##", AppConstants.symbols).format(Double.parseDouble(StaticMethods.getPaymentAmount(context, item.getPrice()))));
                offerText.setText(currencySymbol + price);
                // The strike-through flag is ORed into the current paint flags and stays set on
                // the view when it is rebound.
                offerText.setPaintFlags(offerText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                offerText.setText("");
            }

            checkBox.setTag(position);
            // A new listener on each bind captures this row's position and item, so a recycled
            // card reports the row it currently shows.
            viewHolder.cardLayout.setOnClickListener(new UpsellingClickListener(this, position, item));

            // The checkbox is set on every bind, checked or unchecked, so a recycled holder does
            // not keep a stale tick.
            if (selectedPosition == position) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Inner class, so each holder keeps a reference to its adapter.
     */
    public final class UpsellingViewHolder extends RecyclerView.ViewHolder {

        public final ImageView productImage;
        public final CardView cardLayout;
        public AppCompatCheckBox checkBox;
        public final TextView offerText, priceText, productTitle;

        public UpsellingViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.product_image);
            cardLayout = itemView.findViewById(R.id.layout);
            checkBox = itemView.findViewById(R.id.checkBox_addprdt);
            productTitle = itemView.findViewById(R.id.product_title);
            checkBox = itemView.findViewById(R.id.checkBox_addprdt);
            offerText = itemView.findViewById(R.id.offer);
            priceText = itemView.findViewById(R.id.price);

        }
    }
}
