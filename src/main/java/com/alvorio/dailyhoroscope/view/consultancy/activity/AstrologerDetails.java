/*
 * Shows one astrologer's profile and lets the user pick a service and a report language before
 * moving on to StartConsultation. The astrologer comes either as a parcelable extra or, when a
 * deep-link JSON payload is present, from a background lookup in the local database by the id
 * inside that payload. Both paths end in bindAstrologerData, which fills the views and parses the
 * expertise, service and language JSON strings stored on the model. The payment button reads the
 * chosen service from the static fields of CurrentSelectedStaticVariables rather than from this
 * screen's lists, and visits and purchase attempts are sent to analytics on background threads.
 */
package com.alvorio.dailyhoroscope.view.consultancy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.dailyhoroscope.view.consultancy.adapters.ServicesAdapter;
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;
import com.alvorio.freehoroscope.astrology.R;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AstrologerDetails extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance in the process; a non-empty value marks the screen
     * as opened from a deep link, which exitScreen uses to route back to the launcher.
     */
    public static String deepLinkData = "";
    public final FirebaseTracker tracker = new FirebaseTracker();
    public TextView nameView, expertiseView, reportMessageView;
    public ExpandableTextView descriptionView;
    public ImageView astrologerImage;
    public Spinner languageSpinner;
    public RecyclerView serviceRecyclerView;
    /**
     * These five lists are parallel: index i in each one comes from the i-th object of the
     * services JSON array.
     */
    public ArrayList<String> serviceStatuses;
    public ArrayList<String> serviceNames;
    public ArrayList<String> servicePrices;
    public ArrayList<String> serviceIds;
    public ArrayList<String> serviceSkus;
    public AstrologerModel astrologer;
    public FirebaseAuth auth;
    public String[] languages;
    public AppCompatButton viewMoreButton, paymentButton;

    /**
     * Runs the database lookup off the main thread; onPostExecute runs on the main thread and
     * either binds the result or falls back to the launcher.
     */
    public final class DeepLinkLoader extends AsyncTask<String, String, AstrologerModel> {

        @Override
        public final AstrologerModel doInBackground(String... params) {
            // An empty id skips the lookup, so the returned value is whatever the astrologer field
            // already held.
            String astrologerId = fetchAstrologerId();
            if (!astrologerId.equals(""))
                astrologer = DatabaseHandler.getInstance(AstrologerDetails.this).getSingleAstrologerData(astrologerId);
            return astrologer;
        }

        @Override
        public final void onPostExecute(AstrologerModel astrologerModel) {
            super.onPostExecute(astrologerModel);
            // A null result leaves nothing to display, so the user is sent to LauncherActivity and
            // this screen closes.
            if (astrologerModel != null)
                bindAstrologerData();
            else {
                startActivity(new Intent(AstrologerDetails.this, LauncherActivity.class));
                finish();
            }
        }

        /**
         * Returns "" when deepLinkData is not valid JSON or lacks the key, because parse errors
         * are printed and swallowed; for example {"deepLinkAstrologerId":"42"} yields "42".
         */
        private String fetchAstrologerId() {
            String astrologerId = "";
            try {
                JSONObject jsonObject = new JSONObject(deepLinkData);
                if (jsonObject.has("deepLinkAstrologerId")) {
                    astrologerId = jsonObject.getString("deepLinkAstrologerId");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return astrologerId;
        }
    }

    @Override
    public final void onBackPressed() {
        // Back goes through exitScreen so deep-link entries also land on the launcher.
        exitScreen();
    }

    public final void exitScreen() {
        // Screens opened from a deep link return to the launcher instead of an empty back stack
        if (!deepLinkData.equals(""))
            startActivity(new Intent(this, LauncherActivity.class));
        finish();
        // The transition is set right after finish so it applies to this screen's exit.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consultancy_astrologer_details);
        auth = FirebaseAuth.getInstance();
        init();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // The deep-link path takes precedence over the parcelable extra, and the value is stored
        // in the static field first because fetchAstrologerId reads it from there, not from the
        // intent.
        if (intent.hasExtra("deepLinkData") && intent.getExtras().getString("deepLinkData") != null) {
            deepLinkData = intent.getExtras().getString("deepLinkData");
            new AstrologerDetails.DeepLinkLoader().execute();
        } else {
            // Without a deep link, the extras must carry the model under "astro-list".
            astrologer = bundle.getParcelable("astro-list");
            bindAstrologerData();
        }
        // The visit event is sent on its own thread so tracking does not hold up onCreate.
        new Thread(new Runnable() {
            @Override
            public void run() {
                tracker.track(AstrologerDetails.this, FirebaseTracker.MCA_VISIT,
                        new String[]{"none", "scr_consultancy_details"});
            }
        }).start();
    }

    public final void bindAstrologerData() {
        // The deep-link loader can finish after the activity is gone, so binding is skipped in
        // that case.
        if (isDestroyed()) return;
        viewMoreButton.setOnClickListener(this);
        paymentButton.setOnClickListener(this);
        descriptionView.setText(astrologer.getAstrologer_detail_description());
        if (!isDestroyed()) {
            RequestManager requestManager = Glide.with(AstrologerDetails.this);
            requestManager
                .load(astrologer.getAstrologer_image())
                .into(astrologerImage);
        }
        nameView.setText(astrologer.getAstrologer_name());

        // Expertise is a JSON array of strings joined with ", ": ["Vedic","Tarot"] builds "Vedic,
        // Tarot, ", and the last two characters are cut to give "Vedic, Tarot". An empty array
        // gives "", which is left as is; on a parse error the view keeps its layout text.
        String expert = astrologer.getAstrologer_expertise();
        try {
            JSONArray jsonArray = new JSONArray(expert);
            String expertise = "";
            for (int i = 0; i < jsonArray.length(); i++) {
                String value = jsonArray.getString(i);
                expertise = expertise + value + ", ";
            }
            if (expertise.endsWith(", ")) {
                expertise = expertise.substring(0, expertise.length() - 2);
            }
            expertiseView.setText(expertise);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The consult label and the name are joined directly, with no separator added here.
        paymentButton.setText(getResources().getString(R.string.consult).concat(astrologer.getAstrologer_name()));

        String astrologerServices = astrologer.getAstrologer_service();
        // The lists are recreated on each bind, so binding again does not append duplicates.
        serviceStatuses = new ArrayList<>();
        serviceNames = new ArrayList<>();
        servicePrices = new ArrayList<>();
        serviceIds = new ArrayList<>();
        serviceSkus = new ArrayList<>();

        try {
            // Each object must hold all five keys; the loop stops at the first object missing any
            // of them, and whatever was added before that point stays in the lists.
            JSONArray jsonArray = new JSONArray(astrologerServices);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                serviceStatuses.add(jsonObject.getString("service_status"));
                serviceNames.add(jsonObject.getString("service_name"));
                servicePrices.add(jsonObject.getString("price"));
                serviceIds.add(jsonObject.getString("service_id"));
                serviceSkus.add(jsonObject.getString("sku"));
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

        ServicesAdapter servicesAdapter = new ServicesAdapter(this,
                serviceNames, servicePrices, serviceIds, serviceSkus);
        serviceRecyclerView.setAdapter(servicesAdapter);
        servicesAdapter.notifyDataSetChanged();

        String astrologerlanguage = astrologer.getAstrologer_language();
        try {
            // Languages are objects with a "name" key, e.g. [{"name":"English"},{"name":"Hindi"}]
            // becomes {"English","Hindi"}; the array is sized to the JSON length before filling.
            JSONArray jsonArray = new JSONArray(astrologerlanguage);
            languages = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                languages[i] = jsonObject.getString("name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayAdapter<String> langAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, languages);
        langAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(langAdapter);

        // Called once right after the adapter is set so a message shows before any selection
        // callback; the listener below refreshes it whenever the user picks a language.
        setReportMessage();

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setReportMessage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * Picks the text by consultation type: "phone" and "express" get fixed messages, and any other
     * type gets the formatted message with the selected language and the email from auth.f_3 when
     * both are present, or an empty string in place of the email. The type must be non-null
     * because equals is called on it.
     */
    private void setReportMessage () {
        if (astrologer.getAstrologer_consultation_type().equals("phone")) {
            reportMessageView.setText(getResources().getString(R.string.txt_product_delivery_message_phone));
        } else if (astrologer.getAstrologer_consultation_type().equals("express")) {
            reportMessageView.setText(getResources().getString(R.string.txt_product_delivery_message_express));
        } else {
            Object selectedItem = languageSpinner.getSelectedItem();
            // The spinner returns null when it has no items, so an empty language is used instead.
            String selectedLanguage = selectedItem != null ? selectedItem.toString() : "";
            String deliveryMessage;
            if (auth.f_3 != null && auth.f_3.getEmail() != null) {
                deliveryMessage = String.format(getResources().getString(R.string.txt_product_delivery_message),
                        selectedLanguage, auth.f_3.getEmail());
            } else {
                deliveryMessage =
                    String.format(getResources().getString(R.string.txt_product_delivery_message), selectedLanguage, "");
            }
            reportMessageView.setText(deliveryMessage);
        }
    }

    /**
     * Must run after setContentView because it looks up views in that layout. The two buttons get
     * their click listeners only in bindAstrologerData, so they do nothing until data is bound.
     */
    public final void init() {
        astrologerImage = (ImageView) findViewById(R.id.img_astrologer_details);
        nameView = (TextView) findViewById(R.id.txt_astrologer_name);
        expertiseView = (TextView) findViewById(R.id.txt_astrologer_expert);
        reportMessageView = (TextView) findViewById(R.id.txt_report_message);

        descriptionView = (ExpandableTextView) findViewById(R.id.expandableTextView);
        // Expand and collapse both animate over 750 ms with an overshoot curve.
        descriptionView.setAnimationDuration(750L);
        descriptionView.setExpandInterpolator(new OvershootInterpolator());
        descriptionView.setCollapseInterpolator(new OvershootInterpolator());

        viewMoreButton = (AppCompatButton) findViewById(R.id.btn_view_more);
        paymentButton = (AppCompatButton) findViewById(R.id.btn_payment);
        languageSpinner = (Spinner) findViewById(R.id.spinnerLanguageList);
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll);

        serviceRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewService);
        serviceRecyclerView.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AstrologerDetails.this);
        serviceRecyclerView.setLayoutManager(layoutManager);

        Toolbar toolbar = findViewById(R.id.toolbar_astrologer_details);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.consult_astrologer));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's up arrow leaves the same way as the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitScreen();
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_view_more:
                // Toggles the description and resets it to the same text after each call; the
                // button label always names the action the next press will perform.
                if (descriptionView.isExpanded()) {

                    descriptionView.collapse();
                    descriptionView.setText(astrologer.getAstrologer_detail_description());
                    viewMoreButton.setText(getResources().getString(R.string.more));

                } else {

                    descriptionView.expand();
                    descriptionView.setText(astrologer.getAstrologer_detail_description());
                    viewMoreButton.setText(getResources().getString(R.string.less));
                }
                break;

            case R.id.btn_payment:

                // An empty serviceId means no service is chosen yet; this is checked before the
                // language.
                if (CurrentSelectedStaticVariables.serviceId.equals("")) {
                    Toast.makeText(this, R.string.txt_product_selection_message, Toast.LENGTH_SHORT).show();
                    break;
                }
                else if (languageSpinner.getSelectedItem().equals("Select report language")) {
                    Toast.makeText(this, "Please select report language to continue", Toast.LENGTH_SHORT).show();
                    break;
                }

                String reptlang = languageSpinner.getSelectedItem().toString();
                final String name = nameView.getText().toString();

                // The extras carry the selection to StartConsultation, and the service fields come
                // from the shared static state, not from this activity's lists.
                final Intent intent = new Intent(this, StartConsultation.class);
                intent.putExtra("reptLang", reptlang);
                intent.putExtra("name", name);
                intent.putExtra("imgUrl", astrologer.getAstrologer_image());
                intent.putExtra("consultation_type", astrologer.getAstrologer_consultation_type());
                intent.putExtra("serviceId", CurrentSelectedStaticVariables.serviceId);
                intent.putExtra("serviceName", CurrentSelectedStaticVariables.serviceName);
                intent.putExtra("servicePrice", CurrentSelectedStaticVariables.servicePrice);
                intent.putExtra("astrologer_Id", astrologer.getAstrologer_id());
                startActivity(intent);

                // Two events with the same payload are sent on a background thread; name is final
                // so the runnable can capture it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        tracker.track(AstrologerDetails.this, FirebaseTracker.MCA_CLICK, new String[]{
                                "consult",
                                "scr_consult_an_astrologer",
                                "consultancy",
                                name,
                                CurrentSelectedStaticVariables.servicePrice});

                        tracker.track(AstrologerDetails.this, FirebaseTracker.MCA_CONSULTANCY_PURCHASE_ATTEMPT,
                                new String[]{"consult",
                                        "scr_consult_an_astrologer",
                                        "consultancy",
                                        name,
                                        CurrentSelectedStaticVariables.servicePrice});
                    }
                }).start();

                // The MoEngage event is sent on the main thread, after the consultation screen has
                // been started.
                MoEngageEventTracker.setConsultAstrologer(getApplicationContext(), getLocalClassName(),
                        name, CurrentSelectedStaticVariables.serviceName,
                        CurrentSelectedStaticVariables.servicePrice);

                break;
        }
    }
}
