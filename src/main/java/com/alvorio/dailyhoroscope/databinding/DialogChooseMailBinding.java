/*
 * Holds typed references to the two child views of the mail-chooser dialog, so callers need no
 * repeated findViewById calls. inflate builds the layout and passes its root to bind. bind looks
 * up the list and the text view, casts the root to LinearLayout and returns the binding. A missing
 * child stops bind with a NullPointerException.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the dialog that lists the linked e-mails (dialog_choose_mail).
 */
public final class DialogChooseMailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ListView mailList;
    @NonNull
    public final TextView selectProfile;

    public DialogChooseMailBinding(@NonNull LinearLayout rootView, @NonNull ListView mailList,
                                   @NonNull TextView selectProfile) {
        this.rootView = rootView;
        this.mailList = mailList;
        this.selectProfile = selectProfile;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChooseMailBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached, so layout attributes on its
        // root are not applied until the caller adds the root to a container or dialog.
        return bind(inflater.inflate(R.layout.dialog_choose_mail, null, false));
    }

    @NonNull
    public static DialogChooseMailBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // id always holds the last id tried, so a break out of the block leaves the failing one;
        // for example, with mail_list found and select_profile absent, the message ends in
        // id/select_profile.
        missingId: {
            id = R.id.mail_list;
            ListView mailList = ViewBindings.findChildViewById(rootView, id);
            if (mailList == null) {
                break missingId;
            }

            id = R.id.select_profile;
            TextView selectProfile = ViewBindings.findChildViewById(rootView, id);
            if (selectProfile == null) {
                break missingId;
            }

            return new DialogChooseMailBinding((LinearLayout) rootView, mailList, selectProfile);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
