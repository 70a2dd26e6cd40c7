package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Base data binding of an astrologer card of the consultation list (adapter_consult_item).
 * AstrologerItemBindingImpl writes the astrologer into the image and texts; the adapter sets the
 * fee range in feesText itself. astrologerModel holds the last value passed to setAstrologerModel.
 */
public abstract class AstrologerCardBinding extends ViewDataBinding {
    public final ShapeableImageView profile_image;
    public final CardView card;
    public final TextView area_text;
    public final TextView detail_text;
    public final TextView feesText;
    public final TextView experience_text;
    public final TextView name_text;
    public final TextView languages_text;
    public final TextView expertise_text;
    @Nullable
    public AstrologerModel astrologerModel;

    /**
     * The views arrive in the order AstrologerItemBindingImpl passes its slots; the TextViews can
     * be swapped without a compile error.
     */
    public AstrologerCardBinding(Object bindingComponent, View root,
                                 ShapeableImageView profile_image, CardView card,
                                 TextView area_text, TextView detail_text, TextView feesText,
                                 TextView experience_text, TextView name_text,
                                 TextView languages_text, TextView expertise_text) {
        super(bindingComponent, root, 0);
        this.profile_image = profile_image;
        this.card = card;
        this.area_text = area_text;
        this.detail_text = detail_text;
        this.feesText = feesText;
        this.experience_text = experience_text;
        this.name_text = name_text;
        this.languages_text = languages_text;
        this.expertise_text = expertise_text;
    }

    public abstract void setAstrologerModel(@Nullable AstrologerModel astrologerModel);
}
