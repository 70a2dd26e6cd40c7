/*
 * Shows add-on products as checkable price cards and keeps one selection shared through static
 * fields. For each item the bind step turns the price and three discount amounts from
 * UpsellingModel into doubles through StaticMethods.getPaymentAmount. It then shows the list price
 * struck through, a rounded percentage off, the discount rows that apply and the net price.
 * Tapping a card runs UpsellingClickListener2, which writes selectedPosition and selectedSku, puts
 * the net price on the shared button and rebinds every row so only the row at selectedPosition
 * stays checked.
 */
package com.alvorio.dailyhoroscope.view.prediction.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class UpsellingAdapter2 extends RecyclerView.Adapter {
    /**
     * Chosen once in the constructor: a dollar sign when StaticMethods.isForeignUser is true and a
     * rupee sign otherwise. It is put before every amount this adapter and its click listener
     * show.
     */
    public String currencySymbol = "";
    public final Context context;
    public final Button button;
    public final ArrayList<UpsellingModel> items;
    /**
     * Static, so the selection is shared by every instance of this adapter; it stays empty until a
     * card is tapped.
     */
    public static String selectedSku = "";
    /**
     * Defaults to 0, so the first row shows as checked before any tap.
     */
    public static int selectedPosition;

    public UpsellingAdapter2(Context context, Button button, ArrayList<UpsellingModel> items) {

        this.context = context;
        this.button = button;
        this.items = items;
        if (StaticMethods.isForeignUser(context)) {
            this.currencySymbol = "$";
        } else {
            this.currencySymbol = "₹";
        }
    }

    public final class UpsellingViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final AppCompatCheckBox checkBox;
        public final TextView productTitle;
        public final TextView offText;
        public final TextView offer;
        public final TextView price;
        public final ImageView productImage;
        public final LinearLayout appDiscountLayout;
        public final TextView appDiscountPrice;
        public final LinearLayout couponLayout;
        public final TextView couponPrice;
        public final TextView discountPrice;

        public UpsellingViewHolder(View view) {
            super(view);
            this.cardView = view.findViewById(R.id.layout);
            this.checkBox = view.findViewById(R.id.checkBox_addprdt);
            this.productTitle = view.findViewById(R.id.product_title);
            this.offText = view.findViewById(R.id.offtext);
            this.offer = view.findViewById(R.id.offer);
            this.price = view.findViewById(R.id.price);
            this.productImage = view.findViewById(R.id.product_image);
            this.appDiscountLayout = view.findViewById(R.id.appdiscountlayout);
            this.couponLayout = view.findViewById(R.id.couponlayout);
            this.discountPrice = view.findViewById(R.id.discountPrice);
            this.appDiscountPrice = view.findViewById(R.id.appdiscountPrice);
            this.couponPrice = view.findViewById(R.id.couponPrice);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String priceString;
        View.OnClickListener listener;
        UpsellingViewHolder upsellingHolder = (UpsellingViewHolder) holder;
        UpsellingModel item = items.get(position);

        upsellingHolder.productTitle.setText(item.getProductName());
        // The "#.##" pattern rounds to at most two decimals and the text is parsed back, so
        // Double.parseDouble must be able to read what AppConstants.symbols produces. The double
        // is then printed by string concatenation, so 499 shows as 499.0.
        double price = Double.parseDouble(new DecimalFormat("#.##", AppConstants.symbols).format(Double.parseDouble(StaticMethods.getPaymentAmount(context, item.getPrice()))));
        TextView offer = upsellingHolder.offer;
        offer.setText(currencySymbol + price);
        TextView struckOffer = upsellingHolder.offer;
        // The strike-through is OR'd into the existing flags of the same offer view, which marks
        // this figure as the list price before discounts.
        struckOffer.setPaintFlags(struckOffer.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Sum of coupon, app and plain discount: with a price of 500 and discounts of 0, 50 and
        // 100, this is 150.
        double totalDiscount = Double.parseDouble(StaticMethods.getPaymentAmount(context, item.getCouponDiscount())) + (Double.parseDouble(StaticMethods.getPaymentAmount(context, item.getAppDiscount())) + Double.parseDouble(StaticMethods.getPaymentAmount(context, item.getDiscount())));

        // Continuing the example, 100 * 150 / 500 gives 30.0, which Math.round turns into the
        // label "30% off".
        double discountPercent = (100 * totalDiscount) / Double.parseDouble(StaticMethods.getPaymentAmount(context, item.getPrice()));
        TextView offTextView = upsellingHolder.offText;
        offTextView.setText(Math.round(discountPercent) + "% off");
        TextView discountView = upsellingHolder.discountPrice;
        discountView.setText(currencySymbol + Double.parseDouble(new DecimalFormat("#.##", AppConstants.symbols).format(Double.parseDouble(StaticMethods.getPaymentAmount(context, item.getDiscount())))));
        // Only the exact string "0" hides the app discount row, because the test is on the raw
        // model text. Visibility is set in both branches because recycled holders keep the state
        // of the row they showed before.
        if (item.getAppDiscount().equals("0")) {
            LinearLayout appDiscountView = upsellingHolder.appDiscountLayout;
            appDiscountView.setVisibility(View.GONE);
        } else {
            LinearLayout appDiscountView = upsellingHolder.appDiscountLayout;
            appDiscountView.setVisibility(View.VISIBLE);
            TextView appDiscountPriceView = upsellingHolder.appDiscountPrice;
            appDiscountPriceView.setText(currencySymbol + Double.parseDouble(new DecimalFormat("#.##", AppConstants.symbols).format(Double.parseDouble(StaticMethods.getPaymentAmount(context, item.getAppDiscount())))));
        }
        // Same rule as the app discount row, applied to the coupon discount.
        if (item.getCouponDiscount().equals("0")) {
            LinearLayout couponView = upsellingHolder.couponLayout;
            couponView.setVisibility(View.GONE);
        } else {
            LinearLayout couponView = upsellingHolder.couponLayout;
            couponView.setVisibility(View.VISIBLE);
            TextView couponPriceView = upsellingHolder.couponPrice;
            couponPriceView.setText(currencySymbol + Double.parseDouble(new DecimalFormat("#.##", AppConstants.symbols).format(Double.parseDouble(StaticMethods.getPaymentAmount(context, item.getCouponDiscount())))));
        }
        try {
            // Images are requested only when there is a context and, if it is an
            // AppCompatActivity, it is not destroyed; Coil loads into productImage asynchronously.
            // The catch stops a failure here from skipping the net price, click listener and check
            // state bound below.
            if (context != null && (!(context instanceof AppCompatActivity) || !((AppCompatActivity) context).isDestroyed())) {
                ImageLoader imageLoader = Coil.imageLoader(context);
                ImageRequest.Builder requestBuilder = new ImageRequest.Builder(context);
                requestBuilder.data(item.getImageUrl());
                ImageView imageView = upsellingHolder.productImage;
                requestBuilder.target(imageView);
                imageLoader.enqueue(requestBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView checkBoxView = upsellingHolder.checkBox;
        // Net price: list price minus all three discounts. In the example this is 500 - 150 = 350,
        // which is rounded the same way and shown as "₹350.0" or "$350.0".
        double discount = Double.parseDouble(StaticMethods.getPaymentAmount(context, item.getPrice())) - (Double.parseDouble(StaticMethods.getPaymentAmount(context, item.getCouponDiscount())) + (Double.parseDouble(StaticMethods.getPaymentAmount(context, item.getAppDiscount())) + Double.parseDouble(StaticMethods.getPaymentAmount(context, item.getDiscount()))));
        double value = Double.parseDouble(new DecimalFormat("#.##", AppConstants.symbols).format(discount));
        checkBoxView.setTag(Integer.valueOf(position));
        StringBuilder sb = new StringBuilder();
        sb.append(currencySymbol);
        sb.append(String.valueOf(value));
        priceString = sb.toString();
        TextView priceView = upsellingHolder.price;
        priceView.setText(priceString);
        CardView cardView = upsellingHolder.cardView;
        // The listener captures the rounded net price, so the button shows exactly the figure on
        // this card.
        listener = new UpsellingClickListener2(this, position, item, value);
        cardView.setOnClickListener(listener);
        // The check state is set on every bind, since a recycled holder would otherwise keep the
        // mark from its earlier row.
        if (selectedPosition == position) {
            upsellingHolder.checkBox.setChecked(true);
        } else {
            upsellingHolder.checkBox.setChecked(false);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UpsellingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.upselling_item, parent, false));
    }
}
