/*
 * Holds the twelve child views of the consult-now form so the screen can read and fill them
 * without repeated lookups. inflate builds the layout without a parent and passes its root to
 * bind, which looks up each id in a fixed order inside a labeled block. When all are found they go
 * to the constructor; the first absent one aborts binding with a NullPointerException naming its
 * resource. The fields are final and assigned once, so one instance stays tied to one inflated
 * tree.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the consult-now form (activity_consult_now): the astrologer summary, the user's details
 * and question, and the pay button.
 */
public final class ActivityConsultNowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView imgAstrologer;
    @NonNull
    public final LinearLayout llBtnPayment;
    @NonNull
    public final NestedScrollView nestedScroll;
    @NonNull
    public final ProgressBar progressUser;
    @NonNull
    public final TextView txtAstrologerAmount;
    @NonNull
    public final TextView txtAstrologerLang;
    @NonNull
    public final TextView txtAstrologerName;
    @NonNull
    public final TextView txtAstrologerService;
    /**
     * The name, phone and question fields are EditText and txtPlace is an AutoCompleteTextView.
     * bind's lookups are typed to these classes, so changing a widget in the layout needs the
     * matching change here, in the constructor and in bind.
     */
    @NonNull
    public final EditText txtName;
    @NonNull
    public final EditText txtPhone;
    @NonNull
    public final AutoCompleteTextView txtPlace;
    @NonNull
    public final EditText txtQues;

    /**
     * Assigns references only, with no null check and no check that the views share one tree; bind
     * provides both.
     */
    public ActivityConsultNowBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ImageView imgAstrologer,
                                     @NonNull LinearLayout llBtnPayment,
                                     @NonNull NestedScrollView nestedScroll,
                                     @NonNull ProgressBar progressUser,
                                     @NonNull TextView txtAstrologerAmount,
                                     @NonNull TextView txtAstrologerLang,
                                     @NonNull TextView txtAstrologerName,
                                     @NonNull TextView txtAstrologerService,
                                     @NonNull EditText txtName, @NonNull EditText txtPhone,
                                     @NonNull AutoCompleteTextView txtPlace,
                                     @NonNull EditText txtQues) {
        this.rootView = rootView;
        this.imgAstrologer = imgAstrologer;
        this.llBtnPayment = llBtnPayment;
        this.nestedScroll = nestedScroll;
        this.progressUser = progressUser;
        this.txtAstrologerAmount = txtAstrologerAmount;
        this.txtAstrologerLang = txtAstrologerLang;
        this.txtAstrologerName = txtAstrologerName;
        this.txtAstrologerService = txtAstrologerService;
        this.txtName = txtName;
        this.txtPhone = txtPhone;
        this.txtPlace = txtPlace;
        this.txtQues = txtQues;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with a null parent and attachToRoot false returns the layout root itself,
     * unattached and ready for bind.
     */
    @NonNull
    public static ActivityConsultNowBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_consult_now, null, false));
    }

    @NonNull
    public static ActivityConsultNowBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // id is reassigned before every lookup, so at any break it holds the id that just failed.
        // For example, if every view up to txt_place exists but txt_ques is absent, the block
        // exits with id equal to R.id.txt_ques and the message names txt_ques.
        missingId: {
            id = R.id.img_astrologer;
            ImageView imgAstrologer = ViewBindings.findChildViewById(rootView, id);
            if (imgAstrologer == null) {
                break missingId;
            }

            id = R.id.ll_btn_payment;
            LinearLayout llBtnPayment = ViewBindings.findChildViewById(rootView, id);
            if (llBtnPayment == null) {
                break missingId;
            }

            id = R.id.nested_scroll;
            NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
            if (nestedScroll == null) {
                break missingId;
            }

            id = R.id.progress_user;
            ProgressBar progressUser = ViewBindings.findChildViewById(rootView, id);
            if (progressUser == null) {
                break missingId;
            }

            id = R.id.txt_astrologer_amount;
            TextView txtAstrologerAmount = ViewBindings.findChildViewById(rootView, id);
            if (txtAstrologerAmount == null) {
                break missingId;
            }

            id = R.id.txt_astrologer_lang;
            TextView txtAstrologerLang = ViewBindings.findChildViewById(rootView, id);
            if (txtAstrologerLang == null) {
                break missingId;
            }

            id = R.id.txt_astrologer_name;
            TextView txtAstrologerName = ViewBindings.findChildViewById(rootView, id);
            if (txtAstrologerName == null) {
                break missingId;
            }

            id = R.id.txt_astrologer_service;
            TextView txtAstrologerService = ViewBindings.findChildViewById(rootView, id);
            if (txtAstrologerService == null) {
                break missingId;
            }

            id = R.id.txt_name;
            EditText txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.txt_phone;
            EditText txtPhone = ViewBindings.findChildViewById(rootView, id);
            if (txtPhone == null) {
                break missingId;
            }

            // The layout element under txt_place must be an AutoCompleteTextView; a plain EditText
            // there would fail this typed assignment with ClassCastException instead of the
            // missing-view message.
            id = R.id.txt_place;
            AutoCompleteTextView txtPlace = ViewBindings.findChildViewById(rootView, id);
            if (txtPlace == null) {
                break missingId;
            }

            id = R.id.txt_ques;
            EditText txtQues = ViewBindings.findChildViewById(rootView, id);
            if (txtQues == null) {
                break missingId;
            }

            // Reached only after all twelve lookups returned views; the cast still throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new ActivityConsultNowBinding((ConstraintLayout) rootView, imgAstrologer,
                    llBtnPayment, nestedScroll, progressUser, txtAstrologerAmount,
                    txtAstrologerLang, txtAstrologerName, txtAstrologerService, txtName, txtPhone,
                    txtPlace, txtQues);
        }
        // Runs only after a break; the numeric id becomes its package:type/entry name so the error
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
