/*
 * Shows the user's referral code and lets the user copy it, share a referral link or check a
 * wallet total. onCreate shows the code cached in the referral_code preference, or fetches it from
 * the server through ReferralDataProcess. Sharing reuses a cached referral_url when one exists;
 * otherwise it builds a Branch link whose result goes to ReferralLinkListener. One ProgressDialog
 * field backs every please-wait spinner here, opened by showProgressDialog and closed by
 * dismissProgressDialog.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.alvorio.dailyhoroscope.data.components.PriceDialog;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ReferralDataProcess;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.snackbar.Snackbar;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;

public class ReferActivity extends BaseActivity {
    /**
     * Despite its name this is a Button; it shows the referral code, and empty text means no code
     * is known yet, which the share and copy actions check.
     */
    public Button referralCodeTextView;
    public ProgressBar progressBar;
    /**
     * Holds the most recently shown progress dialog; each showProgressDialog call replaces it.
     */
    public ProgressDialog ad;
    public TextView termsLabel;
    /**
     * Starts empty and is sent to the server as the second argument alongside a newly generated
     * code.
     */
    public String referral_code = "";


    /**
     * Builds a phone-number prompt with a margin-padded EditText. The builder gets placeholder
     * listeners, and after show() the real click listeners replace them on the buttons, because
     * buttons exist only once the dialog is shown and builder listeners dismiss it on click; this
     * lets ContinueClickListener and CancelClickListener decide when it closes.
     */
    public static void showPhoneNumberDialog(final ReferActivity referActivity) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(referActivity);

        alertDialogBuilder.setMessage(referActivity.getResources().getString(R.string.phone_number_dialog_message));
        final EditText editText = new EditText(referActivity);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setHint(referActivity.getResources().getString(R.string.phone_number));
        editText.setHintTextColor(referActivity.getResources().getColor(R.color.divider));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, referActivity.getResources().getDimensionPixelSize(R.dimen.alerttxt));
        FrameLayout container = new FrameLayout(referActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = referActivity.getResources().getDimensionPixelSize(R.dimen.margin_20dp);
        params.topMargin = referActivity.getResources().getDimensionPixelSize(R.dimen.margin_20dp);
        params.rightMargin = referActivity.getResources().getDimensionPixelSize(R.dimen.margin_20dp);
        editText.setLayoutParams(params);
        container.addView(editText);
        alertDialogBuilder.setView(container);
        alertDialogBuilder.setPositiveButton(referActivity.getResources().getString(R.string.btn_text_continue), new EmptyDialogClickListener());
        alertDialogBuilder.setNegativeButton(referActivity.getResources().getString(R.string.cancel), new NoOpDialogClickListener());
        // Not cancelable, so back presses and outside taps cannot close it; only the buttons can.
        alertDialogBuilder.setCancelable(false);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        Button bContinue = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        bContinue.setOnClickListener(new ContinueClickListener(referActivity, editText, alertDialog));
        Button bCancel = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        bCancel.setOnClickListener(new CancelClickListener(referActivity, alertDialog));
    }

    /**
     * Shows the wallet amount in a PriceDialog, using $ for foreign users and the escaped currency
     * symbol for everyone else. The string from StaticMethods.getPaymentAmount is rounded to at
     * most two decimals and then turned back into a double: 3.14159 becomes 3.14, and 2.0 formats
     * as 2 but prints as 2.0.
     */
    public static void showRewardDialog(final ReferActivity referActivity, String amount) {
        String userCurrencySymbol;
        if (StaticMethods.isForeignUser(referActivity)) {
            userCurrencySymbol = "$";
        } else {
            userCurrencySymbol = "\u20b9";
        }
        DecimalFormat formatter = new DecimalFormat("#.##", AppConstants.symbols);
        double walletPrice = Double.parseDouble(formatter.format(Double.parseDouble(StaticMethods.getPaymentAmount(referActivity, amount))));
        PriceDialog priceDialog = new PriceDialog(referActivity, String.valueOf(walletPrice), userCurrencySymbol);
        priceDialog.show();
        priceDialog.setCancelable(false);
        priceDialog.setCanceledOnTouchOutside(false);
        String text = referActivity.getResources().getString(R.string.ok);
        TextView textView = priceDialog.okTextView;
        if (textView != null) {
            textView.setText(text);
        }
        priceDialog.setOnDismissListener(new EmptyDismissListener());
    }


    /**
     * Builds a code from the user name's first three characters, upper-cased, followed by the
     * server user id: name abcde with id 42 gives ABC42, and a two-character name is kept whole.
     * The code is shown, cached under referral_code and sent to the server together with the
     * referral_code field.
     */
    public static void generateReferralCode(final ReferActivity referActivity) {
        String ranNum = StaticMethods.GetServerUserId(referActivity);
        String name = StaticMethods.getDefaultUser(referActivity).getUserName();
        if (name.length() > 3)
            name = name.substring(0, 3).toUpperCase(Locale.ENGLISH);
        else
            name = name.toUpperCase(Locale.ENGLISH);
        String referralCode = name + ranNum;
        referActivity.referralCodeTextView.setText(referralCode);
        SharedPreferenceMethods.setToSharedPreference(referActivity, "referral_code", referralCode);
        ReferralDataProcess process = new ReferralDataProcess(new EmptyReferralListener(), referActivity);
        process.sendReferralCodeToServer(referralCode, referActivity.referral_code);
    }

    /**
     * Opens the system share chooser with the text as plain-text content; the null title leaves
     * the chooser's default.
     */
    public final void shareText(String shareBody) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, null));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referal_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The title is blanked so only the back arrow shows; navigation clicks go to
        // ReferBackClickListener.
        toolbar.setNavigationIcon(R.drawable.backarrow);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        toolbar.setNavigationOnClickListener(new ReferBackClickListener(this));

        progressBar = findViewById(R.id.progressBar);
        Button btnReferNow = findViewById(R.id.btnrefernow);
        referralCodeTextView = findViewById(R.id.txtrefercode);
        termsLabel = findViewById(R.id.referral_terms);
        Button btnMyEarning = findViewById(R.id.btnmyearnings);
        TextView text_tap_to_copy = findViewById(R.id.txttaptocopy);
        // The activity itself handles these three clicks in onClick.
        btnReferNow.setOnClickListener(this);
        text_tap_to_copy.setOnClickListener(this);
        btnMyEarning.setOnClickListener(this);
        progressBar.setVisibility(View.GONE);
        String localCode = SharedPreferenceMethods.getFromSharedPreference(this, "referral_code");
        // An empty cached code triggers a server fetch behind the progress dialog, with
        // ReferActivityReferralListener handling the reply; otherwise the cached code is shown
        // with no request.
        if (localCode.equals("")) {
            showProgressDialog(this);
            ReferralDataProcess process = new ReferralDataProcess(new ReferActivityReferralListener(this), this);
            process.getReferralCodeFromServer();
        } else {
            progressBar.setVisibility(View.GONE);
            referralCodeTextView.setText(SharedPreferenceMethods.getFromSharedPreference(this, "referral_code"));
        }
        termsLabel.setOnClickListener(new TermsClickListener(this));
    }

    @Override
    public void onClick(final View view) {

        switch (view.getId()) {
            case R.id.btnmyearnings:
                // The wallet total needs network; the progress dialog is shown, and each callback
                // closes it first.
                if (StaticMethods.isNetworkAvailable(ReferActivity.this)) {
                    showProgressDialog(this);
                    ReferralDataProcess referralDataProcess = new ReferralDataProcess(new ReferralDataProcess.ReferralResponseHandler() {
                        @Override
                        public void onError() {
                            dismissProgressDialog(ReferActivity.this);
                            Snackbar.make(view, getString(R.string.network_error), Snackbar.LENGTH_LONG).show();

                        }

                        @Override
                        public void onSuccess2(String totalAmount) {
                            dismissProgressDialog(ReferActivity.this);
                            // A null, empty, NULL or null total is shown as 0, so the reward
                            // dialog opens on every successful reply.
                            if (totalAmount != null && !totalAmount.equals("NULL") && !totalAmount.equals("") && !totalAmount.equals("null")) {
                                showRewardDialog(ReferActivity.this, totalAmount);
                            } else
                                showRewardDialog(ReferActivity.this, "0");
                        }


                    }, this);
                    referralDataProcess.getTotalWallet(this);
                } else
                    Snackbar.make(view, getString(R.string.snackbar_text), Snackbar.LENGTH_LONG).show();
                break;
            case R.id.btnrefernow:
                // Sharing needs a displayed code; without one the user only sees the please-wait
                // snackbar.
                if (referralCodeTextView.getText().toString().length() > 0) {
                    if (StaticMethods.isNetworkAvailable(ReferActivity.this)) {
                        if (referralCodeTextView.getText().toString().length() > 0) {
                            // A cached referral_url is shared directly, with no network request.
                            if (!SharedPreferenceMethods.getFromSharedPreference(ReferActivity.this, "referral_url").equals(""))
                                shareText(SharedPreferenceMethods.getFromSharedPreference(ReferActivity.this, "referral_url"));
                            else {
                                showProgressDialog(ReferActivity.this);
                                String ranNum = StaticMethods.GetServerUserId(this);
                                String name = StaticMethods.getDefaultUser(this).getUserName();

                                // The share text embeds the user name; it is stored on the Branch
                                // object and also handed to ReferralLinkListener.
                                final String shareBody = name + " is tired of keeping Starpath app a secret. Starpath is the best app for getting accurate astrology predictions(since 1984). Sounds too good to be true? See for yourself! And get Rs100 off on your first prediction report";
                                final io.branch.indexing.BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
                                String contentName = name + ranNum;
                                branchUniversalObject.a = contentName;
                                branchUniversalObject.d = shareBody;
                                branchUniversalObject.g = BranchUniversalObject.b.PUBLIC;
                                branchUniversalObject.j = branchUniversalObject.g;
                                ContentMetadata metaData = new ContentMetadata();
                                String referral_code = SharedPreferenceMethods.getFromSharedPreference(ReferActivity.this, "referral_code");
                                metaData.w.put("referralCode", referral_code);
                                branchUniversalObject.f = metaData;
                                LinkProperties linkProperties = new LinkProperties();
                                linkProperties.b = "sharing";
                                StringBuilder time = new StringBuilder();
                                // The value stored in c is the server user id followed directly by
                                // the current milliseconds, so id 42 at 1000 ms gives 421000.
                                time.append(ranNum).append(System.currentTimeMillis());
                                linkProperties.c = time.toString();
                                linkProperties.f.put("categoryId", "1");
                                linkProperties.g = "Refer_user";
                                linkProperties.b = "sharing";
                                linkProperties.h = "Referral _program";
                                // sharing_time is the current time in milliseconds as a decimal
                                // string, read separately from the value above.
                                linkProperties.f.put("sharing_time", Long.toString(Calendar.getInstance().getTimeInMillis()));
                                branchUniversalObject.b(ReferActivity.this, linkProperties, new ReferralLinkListener(ReferActivity.this, shareBody
                                ));

                            }
                        }
                    } else
                        StaticMethods.retry(this, view);
                } else
                    Snackbar.make(view, getString(R.string.please_wait), Snackbar.LENGTH_LONG).show();
                break;
            case R.id.txttaptocopy:
                // Copying also needs a displayed code; it puts the code on the clipboard under the
                // label copy_referal.
                if (referralCodeTextView.getText().toString().length() > 0) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("copy_referal", referralCodeTextView.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Snackbar.make(view, getString(R.string.refer_copied), Snackbar.LENGTH_LONG).show();
                } else
                    Snackbar.make(view, getString(R.string.please_wait), Snackbar.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Closes the dialog held in ad if it is showing; any exception from dismiss is printed and
     * swallowed so the calling callback carries on.
     */
    public final void dismissProgressDialog(Context context) {
        try {
            if (this.ad != null && this.ad.isShowing()) {
                this.ad.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each call shows a new dialog and stores it in ad, and dismissProgressDialog closes whichever
     * was stored last. The dialog can be cancelled with back but not by touching outside it.
     */
    public final void showProgressDialog(Context context) {
        ad = new ProgressDialog(context);
        ad = ProgressDialog.show(context, null, context.getResources().getString(R.string.please_wait), false, true);
        ad.setCancelable(true);
        ad.setCanceledOnTouchOutside(false);
    }


}
