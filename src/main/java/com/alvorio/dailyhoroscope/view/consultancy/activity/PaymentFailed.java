/*
 * Collects a reason from the user after a payment does not go through and posts it to the app
 * server. onCreate binds the views and gives the toolbar navigation and the submit button listener
 * objects that each hold this activity. submitFeedback is static and reads the activity's radio
 * group and text field directly, so it can be called with only the activity. A back press logs a
 * cancelled Paytm payment event before the default handling closes the screen.
 */
package com.alvorio.dailyhoroscope.view.consultancy.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.EventLogger;
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;
import com.alvorio.freehoroscope.astrology.R;

import java.util.HashMap;

public class PaymentFailed extends BaseActivity {

    /**
     * Holds the reason options, and only the checked button's id is read, in submitFeedback.
     */
    private RadioGroup radioGroup;
    private EditText feedbackInput;
    private Button submitButton;

    @Override public void onBackPressed() {
        // Fields the screen does not know are logged as "N/A", and the language code is read from
        // the application context.
        EventLogger.logPaymentEvent(getApplicationContext(), "N/A", "User Cancelled", StaticMethods.getLanguageCode(getApplicationContext()), "Paytm", "N/A");
        super.onBackPressed();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consultancy_payment_failed);

        Toolbar tools       = (Toolbar) findViewById(R.id.toolbar_pay_fail);
        radioGroup          = (RadioGroup) findViewById(R.id.radio_group);
        feedbackInput       = (EditText) findViewById(R.id.feedback);
        submitButton        = (Button) findViewById(R.id.btn_feedback_submit);

        // The toolbar has to be installed as the action bar before getSupportActionBar can return
        // it, and the null check covers the case where it still returns null.
        setSupportActionBar(tools);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.consult_astrologer));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tools.setNavigationOnClickListener(new NavigationClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    static void submitFeedback(final PaymentFailed paymentFailed) {
        // RadioGroup gives -1 when no button is checked, and then only a toast is shown and
        // nothing is sent.
        if (paymentFailed.radioGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(paymentFailed, "Please select one option and continue", Toast.LENGTH_SHORT)
                    .show();
        } else {
            int checkedBtnId = paymentFailed.radioGroup.getCheckedRadioButtonId();

            // The free text is trimmed, so input of only whitespace is sent as an empty string.
            String feedback = paymentFailed.feedbackInput.getText().toString().trim();
            // If the checked id matches none of the four branches, both values stay empty strings
            // and are still sent.
            String optionId = "";
            String optionMessage = "";

            if (checkedBtnId == R.id.radio_other) {
                optionId = "0";
                optionMessage = "Other";
            } else if (checkedBtnId == R.id.radio_not_help_me) {
                optionId = "1";
                optionMessage = "Not sure if consultancy can help me";
            } else if (checkedBtnId == R.id.radio_it_was_free) {
                optionId = "2";
                optionMessage = "I thought it was free";
            } else if (checkedBtnId == R.id.radio_diff_astrologer) {
                optionId = "3";
                optionMessage = "I want a different astrologer";
            }

            try {
                HashMap<String, String> paramsFreeChat = new HashMap<>();
                // rt carries the MD5 hash from StaticMethods.md5 of a fixed request name, not the
                // plain text.
                paramsFreeChat.put("rt", StaticMethods.md5("CONSULTANCY_PAY_CANCEL_FEEDBACK"));
                paramsFreeChat.put("identification_id", optionId);
                paramsFreeChat.put("selected_option", optionMessage);
                paramsFreeChat.put("feedback", feedback);

                new VolleyClientHelper(new FeedbackResponseListener(paymentFailed))
                        .getData(paymentFailed, "https://apps.horoscope-service.example/api/appcontroller.php", paramsFreeChat);
            } catch (Exception e) {
                // Any exception while building or sending the request is only printed, and the
                // user sees no message.
                e.printStackTrace();
            }
        }
    }
}
