/*
 * Holds the views of activity_account_deletion as fields so the screen need not look each one up.
 * inflate builds the layout without a parent and hands its root to bind. bind finds each of the
 * four required children by id and builds the binding only when all four are present; otherwise it
 * throws. The root must be a LinearLayout, because bind casts it to one.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the account deletion screen (activity_account_deletion).
 */
public final class ActivityAccountDeletionBinding implements ViewBinding {
    /**
     * The layout's top view, which getRoot returns for the activity to use as its content.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button btnDeleteAccount;
    @NonNull
    public final Button btnManageSubscriptions;
    @NonNull
    public final CheckBox termsCheckBox;
    @NonNull
    public final Toolbar toolbar;

    public ActivityAccountDeletionBinding(@NonNull LinearLayout rootView,
                                          @NonNull Button btnDeleteAccount,
                                          @NonNull Button btnManageSubscriptions,
                                          @NonNull CheckBox termsCheckBox,
                                          @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.btnDeleteAccount = btnDeleteAccount;
        this.btnManageSubscriptions = btnManageSubscriptions;
        this.termsCheckBox = termsCheckBox;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountDeletionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is not attached to anything; the caller places getRoot()
        // itself, for example with setContentView.
        return bind(inflater.inflate(R.layout.activity_account_deletion, null, false));
    }

    @NonNull
    public static ActivityAccountDeletionBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this labelled block while id still holds the view just
        // searched for, so the code after the block names that view. For example, a layout without
        // terms_check_box is reported by that resource's name. The order of the lookups decides
        // which view is named when several are missing.
        missingId: {
            id = R.id.btn_delete_account;
            Button btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteAccount == null) {
                break missingId;
            }

            id = R.id.btn_manage_subscriptions;
            Button btnManageSubscriptions = ViewBindings.findChildViewById(rootView, id);
            if (btnManageSubscriptions == null) {
                break missingId;
            }

            id = R.id.terms_check_box;
            CheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (termsCheckBox == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all four lookups found a view. The cast throws ClassCastException
            // if the root is not a LinearLayout.
            return new ActivityAccountDeletionBinding((LinearLayout) rootView, btnDeleteAccount,
                    btnManageSubscriptions, termsCheckBox, toolbar);
        }
        // getResourceName returns the id's full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
