package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.alvorio.dailyhoroscope.phaseII.model.PurchaseModel;

/**
 * Base data binding of a row of the orders list (adapter_your_orders). PurchaseItemBindingImpl
 * writes the purchase into the bound texts; the adapter sets the e-mail, the action and the
 * status views itself. purchaseModel holds the last value passed to setPurchaseModel.
 */
public abstract class PurchaseItemBinding extends ViewDataBinding {
    public final ImageView downloadIcon;
    public final ConstraintLayout layout;
    public final LinearLayout layoutDownload;
    public final TextView actionText;
    public final TextView emailText;
    public final TextView product_text;
    public final TextView date_text;
    public final TextView statusView;
    public final TextView orderIdText;
    public final TextView onDateText;
    public final TextView pending_text;
    public final View separator;
    @Nullable
    public PurchaseModel purchaseModel;

    /**
     * The views arrive in the order PurchaseItemBindingImpl passes its slots; the TextViews can
     * be swapped without a compile error.
     */
    public PurchaseItemBinding(Object bindingComponent, View root, ImageView downloadIcon,
                               ConstraintLayout layout, LinearLayout layoutDownload,
                               TextView actionText, TextView emailText, TextView product_text,
                               TextView date_text, TextView statusView, TextView orderIdText,
                               TextView onDateText, TextView pending_text, View separator) {
        super(bindingComponent, root, 0);
        this.downloadIcon = downloadIcon;
        this.layout = layout;
        this.layoutDownload = layoutDownload;
        this.actionText = actionText;
        this.emailText = emailText;
        this.product_text = product_text;
        this.date_text = date_text;
        this.statusView = statusView;
        this.orderIdText = orderIdText;
        this.onDateText = onDateText;
        this.pending_text = pending_text;
        this.separator = separator;
    }

    public abstract void setPurchaseModel(@Nullable PurchaseModel purchaseModel);
}
