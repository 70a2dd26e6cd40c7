package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by a tapped notification of category 3 (an external link): hands the link, which
 * NotificationUtility puts in the "intent" extra, to whatever app views it, then closes. A
 * notification without a link, or a link nothing can open, starts the app from its launcher.
 */
public class NotificationActionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getStringExtra("intent");
        boolean opened = false;
        if (link != null && !link.isEmpty()) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                opened = true;
            } catch (ActivityNotFoundException e) {
                opened = false;
            }
        }
        if (!opened) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                startActivity(launch);
            }
        }
        finish();
    }
}
