/*
 * Builds the view holder for the shipping address form. inflate creates the layout with no parent
 * and hands its root to bind. bind looks up each of the twelve required child views by id and
 * stores them in final fields. It stops at the first id it cannot find and throws, so a returned
 * binding always has every field filled. Callers read the text inputs, buttons, progress bar and
 * toolbar through the public fields, and they must attach getRoot() themselves.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Views of the shipping address form (activity_shipping_address).
 */
public final class ActivityShippingAddressBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView addressTitleTxt;
    @NonNull
    public final Button btnProceed;
    @NonNull
    public final LinearLayout btnpayment;
    @NonNull
    public final TextInputEditText etAddress;
    @NonNull
    public final TextInputEditText etCompanyName;
    @NonNull
    public final TextInputEditText etDistrict;
    @NonNull
    public final TextInputEditText etMobile;
    @NonNull
    public final TextInputEditText etName;
    @NonNull
    public final TextInputEditText etPincode;
    @NonNull
    public final TextInputEditText etState;
    @NonNull
    public final ProgressBar paymentprogress;
    @NonNull
    public final Toolbar toolbar;

    public ActivityShippingAddressBinding(@NonNull LinearLayout rootView,
                                          @NonNull TextView addressTitleTxt,
                                          @NonNull Button btnProceed,
                                          @NonNull LinearLayout btnpayment,
                                          @NonNull TextInputEditText etAddress,
                                          @NonNull TextInputEditText etCompanyName,
                                          @NonNull TextInputEditText etDistrict,
                                          @NonNull TextInputEditText etMobile,
                                          @NonNull TextInputEditText etName,
                                          @NonNull TextInputEditText etPincode,
                                          @NonNull TextInputEditText etState,
                                          @NonNull ProgressBar paymentprogress,
                                          @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.addressTitleTxt = addressTitleTxt;
        this.btnProceed = btnProceed;
        this.btnpayment = btnpayment;
        this.etAddress = etAddress;
        this.etCompanyName = etCompanyName;
        this.etDistrict = etDistrict;
        this.etMobile = etMobile;
        this.etName = etName;
        this.etPincode = etPincode;
        this.etState = etState;
        this.paymentprogress = paymentprogress;
        this.toolbar = toolbar;
    }

    /**
     * Returns the same LinearLayout that was passed as rootView. The narrower return type spares
     * callers a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated view is attached nowhere and its
        // root gets no layout params from a parent. The caller must add getRoot() itself, for
        // example through setContentView.
        return bind(inflater.inflate(R.layout.activity_shipping_address, null, false));
    }

    @NonNull
    public static ActivityShippingAddressBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // Each step sets id before its lookup, so when a break leaves the labeled block, id still
        // holds the id that failed. The checks run in this fixed order: with etDistrict and
        // etState both missing, the message names only etDistrict.
        missingId: {
            id = R.id.address_title_txt;
            // findChildViewById searches the children of rootView, not rootView itself, and it
            // finds nothing when the root is not a ViewGroup. The generic result is cast to the
            // declared type on assignment, so a view of another class under this id throws
            // ClassCastException here instead of returning null.
            TextView addressTitleTxt = ViewBindings.findChildViewById(rootView, id);
            if (addressTitleTxt == null) {
                break missingId;
            }

            id = R.id.btnProceed;
            Button btnProceed = ViewBindings.findChildViewById(rootView, id);
            if (btnProceed == null) {
                break missingId;
            }

            id = R.id.btnpayment;
            LinearLayout btnpayment = ViewBindings.findChildViewById(rootView, id);
            if (btnpayment == null) {
                break missingId;
            }

            id = R.id.etAddress;
            TextInputEditText etAddress = ViewBindings.findChildViewById(rootView, id);
            if (etAddress == null) {
                break missingId;
            }

            id = R.id.etCompanyName;
            TextInputEditText etCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (etCompanyName == null) {
                break missingId;
            }

            id = R.id.etDistrict;
            TextInputEditText etDistrict = ViewBindings.findChildViewById(rootView, id);
            if (etDistrict == null) {
                break missingId;
            }

            id = R.id.etMobile;
            TextInputEditText etMobile = ViewBindings.findChildViewById(rootView, id);
            if (etMobile == null) {
                break missingId;
            }

            id = R.id.etName;
            TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.etPincode;
            TextInputEditText etPincode = ViewBindings.findChildViewById(rootView, id);
            if (etPincode == null) {
                break missingId;
            }

            id = R.id.etState;
            TextInputEditText etState = ViewBindings.findChildViewById(rootView, id);
            if (etState == null) {
                break missingId;
            }

            id = R.id.paymentprogress;
            ProgressBar paymentprogress = ViewBindings.findChildViewById(rootView, id);
            if (paymentprogress == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout. Any other ViewGroup root throws
            // ClassCastException instead of the missing-view error.
            return new ActivityShippingAddressBinding((LinearLayout) rootView, addressTitleTxt,
                    btnProceed, btnpayment, etAddress, etCompanyName, etDistrict, etMobile, etName,
                    etPincode, etState, paymentprogress, toolbar);
        }
        // Reached only through a break. getResourceName returns the form package:id/entry, so a
        // missing etName gives a message ending in id/etName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
