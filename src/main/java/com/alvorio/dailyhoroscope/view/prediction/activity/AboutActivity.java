/*
 * Shows an about screen whose privacy and terms labels open their own activities, and whose
 * version label hides a diagnostic path: five taps subscribe the device to a messaging topic and
 * open a dialog whose OK button starts DumpTask. DumpTask builds a text report in the background
 * from several shared-preference files (via dumpPreferences) and from database helper dump
 * methods. Its onPostExecute then shows the report in a dialog whose positive button copies it to
 * the clipboard. The tap counter clickCount is the only state kept between taps, and onResume logs
 * a screen visit each time the screen comes to the front.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.database.PurchaseHistoryDbHelper;
import com.alvorio.dailyhoroscope.phaseII.views.activity.PrivacyPolicyActivity;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class AboutActivity extends BaseActivity {

    public static final int INITIAL_VALUE = 0;
    public TextView privacyText;
    public TextView termsText;
    public TextView versionText;
    /**
     * Counts taps on the version label. It goes back to INITIAL_VALUE when it reaches 5, so every
     * fifth tap (5, 10, 15, ...) opens the dialog, not only the first.
     */
    public int clickCount = INITIAL_VALUE;
    public final FirebaseTracker tracker=new FirebaseTracker();

    public AboutActivity() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    /**
     * Returns one "key=>value" line for each entry in the named SharedPreferences file, opened
     * with mode 0 (private); an empty file gives an empty string. Each loop pass rebuilds the key
     * array and indexes into it, so it depends on the map's key order staying the same during the
     * loop.
     */
    public static String dumpPreferences(AboutActivity activity, String keyPref) {
        Map<String, ?> preferences = activity.getSharedPreferences(keyPref, 0).getAll();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < preferences.size(); i++) {
            String key = (String) preferences.keySet().toArray()[i];
            builder.append(key + "=>" + preferences.get(key) + "\n");
        }
        return builder.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        FirebaseAnalytics.getInstance(AboutActivity.this);
        versionText = (TextView) findViewById(R.id.version);
        versionText.setText("2.3.7.8");

        AppCompatTextView tvHoro = findViewById(R.id.tv_horo);
        AppCompatTextView tv_report = findViewById(R.id.tv_report);
        AppCompatTextView tv_prediction = findViewById(R.id.tv_prediction);
        AppCompatTextView tv_consul = findViewById(R.id.tv_consul);
        AppCompatTextView about_footer_text = findViewById(R.id.about_footer_text);
        // A TextView only scrolls a marquee while it is selected or focused, so selecting these
        // views lets any marquee set in the layout run without focus.
        tv_report.setSelected(true);
        tv_prediction.setSelected(true);
        tvHoro.setSelected(true);
        tv_consul.setSelected(true);
        tv_consul.setEnabled(true);
        about_footer_text.setSelected(true);
        versionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCount++;
                // Only the exact fifth tap since the last reset starts the diagnostic path; the
                // taps before it do nothing visible.
                if (clickCount == 5) {
                    Toast.makeText(AboutActivity.this, "The bird is flying", Toast.LENGTH_LONG).show();
                    // The completion listener is empty, so whether the topic subscription succeeds
                    // or fails is never reported.
                    FirebaseMessaging.getInstance().subscribeToTopic("debugNotification").addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                        }
                    });
                    AlertDialog.Builder builder = new AlertDialog.Builder(AboutActivity.this);

                    builder.setTitle("How are you doing?");

// Set up the input
                    final EditText input = new EditText(AboutActivity.this);

// Set up the buttons
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // The report is built on a background thread and shown later by
                            // DumpTask.onPostExecute on the main thread.
                            new DumpTask().execute();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    // Converts dp to pixels for the padding around the input: at a density of 2.0,
                    // 16 dp and 8 dp become 32 px and 16 px.
                    float pixels = getResources().getDisplayMetrics().density;
                    int horizontalSpace= (int) (16*pixels);
                    int verticalSpace=(int) (8*pixels);
                    // Combining the text class with the password variation masks the characters as
                    // they are typed.
                    input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

                    dialog.setView(input, horizontalSpace, verticalSpace, horizontalSpace, verticalSpace);

                    dialog.show();

                    // After the reset, another five taps are needed before the dialog appears
                    // again.
                    clickCount = INITIAL_VALUE;
                }
            }
        });
        privacyText = (TextView) findViewById(R.id.privacy);
        termsText = (TextView) findViewById(R.id.terms);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both labels open a separate activity with the same enter/exit animation pair;
                // onBackPressed uses a mirrored pair when this screen closes.
                Intent webViewIntent = new Intent(AboutActivity.this, PrivacyPolicyActivity.class);
                startActivity(webViewIntent);
                overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            }
        });
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent webViewIntent = new Intent(AboutActivity.this, TermsServices.class);
                startActivity(webViewIntent);
                overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            }
        });

    }
    /**
     * Builds the diagnostic report off the main thread, since it reads several preference files
     * and database tables, then displays it on completion. As an inner class it uses the enclosing
     * activity for context, resources and the clipboard service.
     */
    public final class DumpTask extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... voids) {
            // The preference files are dumped in this order, each under its own name and a
            // separator line; two of the names come from CurrentSelectedStaticVariables.
            final List<String> preferenceList = Arrays.asList("AppSettings", CurrentSelectedStaticVariables.tagSharedPreferences, "paymentData", CurrentSelectedStaticVariables.tagskuPreferences);
            StringBuilder builder = new StringBuilder("");
            // Any exception stops the dump where it happens. Sections already appended stay,
            // followed by the exception message, so a partial report is still returned rather than
            // nothing.
            try {
                builder.append("DEBUG DUMP" + "\n");
                builder.append("Time:" + Calendar.getInstance().getTime().toString() + "\n");
                builder.append("Device:" + dumpPreferences(AboutActivity.this, "deviceUADetails") + "\n");
                builder.append("=====================================================" + "\n");
                String x = "";
                for (String entity : preferenceList) {
                    x = dumpPreferences(AboutActivity.this, entity);
                    builder.append(entity + "\n")
                            .append("=============================" + "\n")
                            .append(x).append("\n\n");
                }
                // The three database sections come from the shared DatabaseHandler instance and
                // the purchases section from PurchaseHistoryDbHelper; each result is appended as
                // returned.
                DatabaseHandler dbHelper = DatabaseHandler.getInstance(AboutActivity.this);
                builder.append("\nSookshmaPredciitonDataAll" + "\n")
                       .append("\n=============================" + "\n")
                    .append(dbHelper.getSookshmaPredciitonDataAll());
                builder.append("\nDailyPredciitonDataAll" + "\n")
                       .append("\n=============================" + "\n")
                    .append(dbHelper.getDailyPredciitonDataAll());
                builder.append("\navailableProfiles" + "\n")
                       .append("\n=============================" + "\n")
                    .append(dbHelper.getAvailableProfilesAll());
                builder.append("\navailablePurchases" + "\n")
                       .append("\n=============================" + "\n")
                    .append(PurchaseHistoryDbHelper.getInstance(AboutActivity.this).dumpPurchases());
            } catch (Exception e) {
                builder.append("Exception: Unable to dump data completely. Un expected error occurred. " + e.getMessage());
            }
            return builder.toString();
        }
        @Override
        public void onPostExecute(String Message) {
            // Runs on the main thread with the finished report, which is why it can build and show
            // the dialog here.
            super.onPostExecute(Message);
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AboutActivity.this);
            builder.setTitle("You did it?");
            TextView textView=new TextView(AboutActivity.this);
            // A minimum height of 500 pixels keeps the dialog a usable size even when the dump is
            // short.
            textView.setMinimumHeight(500);
            textView.setText(Message);
            textView.setVerticalScrollBarEnabled(true);
            builder.setPositiveButton("Copy", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog dialog = builder.create();
            // The buttons are styled and rewired in onShow because an AlertDialog only creates its
            // buttons once it is shown, and getButton returns null before that.
            dialog.setOnShowListener( new DialogInterface.OnShowListener()
            {
                @Override
                public void onShow(DialogInterface dialog)
                {
                    final Button defaultButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                    final Button negativeButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);

                    defaultButton.setTextColor(ContextCompat.getColor(AboutActivity.this,R.color.dialog_ok_color));
                    negativeButton.setTextColor(ContextCompat.getColor(AboutActivity.this,R.color.dialog_cancel_color));
                    textView.setTextColor(ContextCompat.getColor(AboutActivity.this,R.color.dialog_cancel_color));
                    // copies the dump text without closing the dialog
                    defaultButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Puts the text currently shown in the report view on the clipboard as
                            // plain text under a fixed label, replacing the primary clip.
                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            android.content.ClipData clip = android.content.ClipData.newPlainText("devicedata", textView.getText());
                            clipboard.setPrimaryClip(clip);

                            Toast.makeText(AboutActivity.this, "Debug Data is copied to clipboard", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });

            float pixels = getResources().getDisplayMetrics().density;
            int horizontalSpace= (int) (16*pixels);
            int verticalSpace=(int) (8*pixels);
            dialog.setView(textView, horizontalSpace, verticalSpace, horizontalSpace, verticalSpace);
            dialog.show();
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // Logs a visit with the screen name on every resume, so coming back from the privacy or
        // terms screen counts as another visit.
        tracker.track(this, FirebaseTracker.MCA_VISIT,
                new String[]{"none", "scr_about"});
    }
}
