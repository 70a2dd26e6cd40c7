/*
 * Collects the views of the payable block from a larger root by id and uses totalLayout as its
 * root. bind does not use or cast the passed view as its root; it finds total_layout among that
 * view's descendants and sends each of the eight lookups through ActivityCartBinding.required.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvorio.freehoroscope.astrology.R;

/**
 * The amount-to-pay block of the product cart (total_layout in activity_product_cart): the total
 * before discounts, the discount and cashback rows and the payable amount.
 */
public final class PayableBinding implements ViewBinding {
    /**
     * A descendant found under the view passed to bind, not that view itself; getRoot returns it,
     * so this binding's root is the block rather than the whole screen.
     */
    @NonNull
    public final LinearLayout totalLayout;
    @NonNull
    public final TextView payableTotalText;
    @NonNull
    public final LinearLayout discountRow;
    @NonNull
    public final LinearLayout cashbackRow;
    @NonNull
    public final LinearLayout cashbackContainer;
    @NonNull
    public final TextView payableLabel;
    @NonNull
    public final TextView payableBadge;
    @NonNull
    public final TextView payableText;

    public PayableBinding(@NonNull LinearLayout totalLayout, @NonNull TextView payableTotalText,
                          @NonNull LinearLayout discountRow, @NonNull LinearLayout cashbackRow,
                          @NonNull LinearLayout cashbackContainer, @NonNull TextView payableLabel,
                          @NonNull TextView payableBadge, @NonNull TextView payableText) {
        this.totalLayout = totalLayout;
        this.payableTotalText = payableTotalText;
        this.discountRow = discountRow;
        this.cashbackRow = cashbackRow;
        this.cashbackContainer = cashbackContainer;
        this.payableLabel = payableLabel;
        this.payableBadge = payableBadge;
        this.payableText = payableText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return totalLayout;
    }

    /**
     * Called by ProductCartBinding with its whole inflated screen root, so every id here is looked
     * up in that tree.
     */
    @NonNull
    public static PayableBinding bind(@NonNull View rootView) {
        // Java evaluates arguments left to right, so the lookups run in this order; if required
        // throws for one id, the later ids are never looked up and no holder is built.
        return new PayableBinding(ActivityCartBinding.required(rootView, R.id.total_layout),
                ActivityCartBinding.required(rootView, R.id.payable_total_text),
                ActivityCartBinding.required(rootView, R.id.discount_row),
                ActivityCartBinding.required(rootView, R.id.cashback_row),
                ActivityCartBinding.required(rootView, R.id.cashback_container),
                ActivityCartBinding.required(rootView, R.id.payable_label),
                ActivityCartBinding.required(rootView, R.id.payable_badge),
                ActivityCartBinding.required(rootView, R.id.payable_text));
    }
}
