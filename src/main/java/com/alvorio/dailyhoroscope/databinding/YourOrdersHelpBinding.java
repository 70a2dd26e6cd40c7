/*
 * Inflates or binds the orders help layout and keeps its root LinearLayout and twelve child views
 * in one holder. inflate creates a detached tree and passes it straight to bind. bind resolves
 * each id in declaration order and throws on the first one missing, so a returned holder has no
 * null field. The mail and OTP inputs, their error texts and the progress bar are separate fields;
 * their visibility and contents are managed by the caller.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the orders help screen (your_orders_help): linking another e-mail by OTP, the linked
 * accounts and the support row.
 */
public final class YourOrdersHelpBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; getRoot returns this instance.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button btnApply;
    @NonNull
    public final Button btnEnterOtp;
    /**
     * The two EditTexts hold raw user input; this class does not read, validate or clear them.
     */
    @NonNull
    public final EditText edtMail;
    @NonNull
    public final EditText edtOtp;
    @NonNull
    public final LinearLayout layoutMail;
    @NonNull
    public final LinearLayout layoutSupport;
    @NonNull
    public final LinearLayout linkLayout;
    @NonNull
    public final ProgressBar progressOrders;
    @NonNull
    public final TextView txtCall;
    @NonNull
    public final TextView txtLinkAccDetails;
    /**
     * The error TextViews are only references; whether they are shown, and with what text, is up
     * to the caller.
     */
    @NonNull
    public final TextView txtMailError;
    @NonNull
    public final TextView txtOtpError;

    /**
     * Plain assignment with no checks; parameters of the same type, such as the three
     * LinearLayouts or the four TextViews, can be swapped at a call site without a compile error.
     */
    public YourOrdersHelpBinding(@NonNull LinearLayout rootView, @NonNull Button btnApply,
                                 @NonNull Button btnEnterOtp, @NonNull EditText edtMail,
                                 @NonNull EditText edtOtp, @NonNull LinearLayout layoutMail,
                                 @NonNull LinearLayout layoutSupport,
                                 @NonNull LinearLayout linkLayout,
                                 @NonNull ProgressBar progressOrders, @NonNull TextView txtCall,
                                 @NonNull TextView txtLinkAccDetails,
                                 @NonNull TextView txtMailError, @NonNull TextView txtOtpError) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.btnEnterOtp = btnEnterOtp;
        this.edtMail = edtMail;
        this.edtOtp = edtOtp;
        this.layoutMail = layoutMail;
        this.layoutSupport = layoutSupport;
        this.linkLayout = linkLayout;
        this.progressOrders = progressOrders;
        this.txtCall = txtCall;
        this.txtLinkAccDetails = txtLinkAccDetails;
        this.txtMailError = txtMailError;
        this.txtOtpError = txtOtpError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the root's declared layout parameters
     * wait until the caller adds it to a container; every call yields a new tree.
     */
    @NonNull
    public static YourOrdersHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.your_orders_help, null, false));
    }

    /**
     * Accepts an already inflated root whose children carry all twelve ids; findChildViewById
     * searches the root's children and never matches the root itself.
     */
    @NonNull
    public static YourOrdersHelpBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // Any break jumps past the return to the throw, with id holding the id of the lookup that
        // failed; if both edt_mail and edt_otp are missing, edt_mail is reported because it is
        // checked first.
        missingId: {
            id = R.id.btn_apply;
            Button btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.btn_enter_otp;
            Button btnEnterOtp = ViewBindings.findChildViewById(rootView, id);
            if (btnEnterOtp == null) {
                break missingId;
            }

            id = R.id.edt_mail;
            EditText edtMail = ViewBindings.findChildViewById(rootView, id);
            if (edtMail == null) {
                break missingId;
            }

            id = R.id.edt_otp;
            EditText edtOtp = ViewBindings.findChildViewById(rootView, id);
            if (edtOtp == null) {
                break missingId;
            }

            id = R.id.layout_mail;
            LinearLayout layoutMail = ViewBindings.findChildViewById(rootView, id);
            if (layoutMail == null) {
                break missingId;
            }

            id = R.id.layout_support;
            LinearLayout layoutSupport = ViewBindings.findChildViewById(rootView, id);
            if (layoutSupport == null) {
                break missingId;
            }

            id = R.id.link_layout;
            LinearLayout linkLayout = ViewBindings.findChildViewById(rootView, id);
            if (linkLayout == null) {
                break missingId;
            }

            id = R.id.progress_orders;
            ProgressBar progressOrders = ViewBindings.findChildViewById(rootView, id);
            if (progressOrders == null) {
                break missingId;
            }

            // This id is R.id.txtCall, in a different style from the others, so a rename must
            // match the layout's id exactly or the lookup returns null and bind throws.
            id = R.id.txtCall;
            TextView txtCall = ViewBindings.findChildViewById(rootView, id);
            if (txtCall == null) {
                break missingId;
            }

            id = R.id.txt_link_acc_details;
            TextView txtLinkAccDetails = ViewBindings.findChildViewById(rootView, id);
            if (txtLinkAccDetails == null) {
                break missingId;
            }

            id = R.id.txt_mail_error;
            TextView txtMailError = ViewBindings.findChildViewById(rootView, id);
            if (txtMailError == null) {
                break missingId;
            }

            id = R.id.txt_otp_error;
            TextView txtOtpError = ViewBindings.findChildViewById(rootView, id);
            if (txtOtpError == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new YourOrdersHelpBinding((LinearLayout) rootView, btnApply, btnEnterOtp,
                    edtMail, edtOtp, layoutMail, layoutSupport, linkLayout, progressOrders,
                    txtCall, txtLinkAccDetails, txtMailError, txtOtpError);
        }
        // Builds the message from the failed id's full resource name; an id unknown to the root's
        // Resources throws NotFoundException instead of the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
