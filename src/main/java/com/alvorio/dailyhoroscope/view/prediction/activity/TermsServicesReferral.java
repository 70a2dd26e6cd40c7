/*
 * Same screen as the general terms activity, sharing its layout, title and back handling, but it
 * fills the text view with the referral_terms_conditions string rendered from HTML markup. Both
 * the toolbar arrow and the system back press close it with the scale and translate transition.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alvorio.freehoroscope.astrology.R;

public class TermsServicesReferral extends BaseActivity{

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish so this pair replaces the default exit animation.
        overridePendingTransition(R.anim.activity_open_scale,
                R.anim.activity_close_translate);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_services);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.terms_of_services));
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.activity_open_scale,
                        R.anim.activity_close_translate);
            }
        });
        TextView txtView = findViewById(R.id.terms);
        // Html.fromHtml turns the tags in the string resource into styled text instead of showing
        // them literally.
        txtView.setText(Html.fromHtml(getString(R.string.referral_terms_conditions)));
    }
}
