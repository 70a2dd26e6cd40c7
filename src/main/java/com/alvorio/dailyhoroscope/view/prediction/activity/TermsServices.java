/*
 * Shows the terms of service string, rendered from HTML markup, under a toolbar titled
 * terms_of_services. The toolbar's back arrow and the system back press both finish the activity
 * with the same scale and translate transition.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alvorio.freehoroscope.astrology.R;

public class TermsServices extends BaseActivity {

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
        // overridePendingTransition must follow finish to replace the default exit animation with
        // this pair.
        overridePendingTransition(R.anim.activity_open_scale,
                R.anim.activity_close_translate);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_services);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns this toolbar only after the setSupportActionBar call above.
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
        txtView.setText(Html.fromHtml(getString(R.string.terms)));
    }
}
