package com.alvorio.dailyhoroscope.data.components;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.alvorio.dailyhoroscope.databinding.CongratulationsDialogBinding;

/**
 * The app's message dialog: a title, a message and one button that closes it. Screens show it
 * after a purchase, a cashback or a saved profile and act in its dismiss listener.
 */
public class CartDialog extends Dialog {
    public String title;
    public TextView titleView;
    public TextView messageView;
    public TextView okTextView;

    public CartDialog(Context context, String message) {
        this(context, message, null);
    }

    public CartDialog(Context context, String message, String title) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        CongratulationsDialogBinding binding = CongratulationsDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.title = title;
        titleView = binding.title;
        messageView = binding.message;
        okTextView = binding.readBtn;
        messageView.setText(message);
        setHeading(title);
        okTextView.setOnClickListener(v -> dismiss());
    }

    /** Sets the title; none (null) hides it. */
    public void setHeading(String heading) {
        title = heading;
        titleView.setText(heading);
        titleView.setVisibility(heading == null ? TextView.GONE : TextView.VISIBLE);
    }

    public void setButtonText(String text) {
        okTextView.setText(text);
    }

    public void setOkText(String text) {
        setButtonText(text);
    }

    public void setPositiveButton(String text) {
        setButtonText(text);
    }
}
