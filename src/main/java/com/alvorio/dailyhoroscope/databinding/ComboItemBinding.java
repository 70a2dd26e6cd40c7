/*
 * Holds the views of one combo order row. Its constructor stores the views it is given in final
 * fields with no checks, so a null passed in reaches the field unchanged.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of a row of the combo orders list (adapter_your_orders_combo). ComboOrdersAdapter looks the
 * views up itself and builds this holder; the root is also the clickable layout.
 */
public final class ComboItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView imgDownload;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final LinearLayout layoutDownload;
    @NonNull
    public final TextView txtDownload;
    @NonNull
    public final TextView txtOrderId;
    @NonNull
    public final TextView txtPrdName;

    /**
     * Nothing in this class ties layout to rootView. They are the same view only if the caller
     * passes the same object for both arguments.
     */
    public ComboItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgDownload,
                            @NonNull ConstraintLayout layout, @NonNull LinearLayout layoutDownload,
                            @NonNull TextView txtDownload, @NonNull TextView txtOrderId,
                            @NonNull TextView txtPrdName) {
        // The @NonNull marks are not enforced at run time. Each field keeps exactly what the
        // caller passed.
        this.rootView = rootView;
        this.imgDownload = imgDownload;
        this.layout = layout;
        this.layoutDownload = layoutDownload;
        this.txtDownload = txtDownload;
        this.txtOrderId = txtOrderId;
        this.txtPrdName = txtPrdName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
