/*
 * Shows a sample horoscope report in a WebView. onCreate reads the default user's horoscope style
 * into the static horoscopeStyle field, takes the first three letters of the current language
 * code, builds the report address with buildSampleUrl and loads it while a progress dialog is
 * shown. buildSampleUrl is static and is also called from HoroscopeSubView, so its result depends
 * on whatever horoscopeStyle the most recent onCreate stored, or on "0" if none has run in this
 * process.
 */
package com.alvorio.dailyhoroscope.view.vedic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;
import com.alvorio.freehoroscope.astrology.R;

import java.util.Locale;

public class HoroscopeSampleReport extends BaseActivity {

    WebView webView;
    ProgressDialog progressDialog;
    /**
     * Static, so it is shared by every instance and by callers of buildSampleUrl; it holds the
     * last style read in onCreate.
     */
    private static String horoscopeStyle = "0";
    UserVarients settings;

    String sampleUrl = null;

    /**
     * An empty language falls back to "ENG", and the value is lowercased, so "" gives "eng". A
     * null language throws on equals. The request-type parameter is the StaticMethods.md5 result
     * of a fixed string.
     */
    public static String buildSampleUrl(String language) {
        if(language.equals(""))
            language = "ENG";

        return "https://apps.horoscope-service.example/service/appcontroller.php" + "?rt=" + StaticMethods.md5("GET-SAMPLE-PDF") + "&t=hor&l=" + language.toLowerCase() + "&horoscopeStyle=" + horoscopeStyle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_sample_report);

        webView = (WebView) findViewById(R.id.web_view);
        Toolbar actionBar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(actionBar);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.sample_report));
        }
        actionBar.setNavigationIcon(R.drawable.backarrow);
        actionBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HoroscopeSampleReport.this.finish(); //finish current activity
                overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate); //old activity close animation
            }
        });


        // The dialog can be dismissed with Back but not by touching outside it.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait), false, true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        settings = StaticMethods.getDefaultUser(HoroscopeSampleReport.this);
        // This must run before buildSampleUrl so that the URL carries this user's style and not
        // the previous one.
        horoscopeStyle = settings.getHoroscopeStyle();

        String language = CurrentSelectedStaticVariables.languageCode;
        // Keeps the first three characters, so "english" becomes "eng"; a code shorter than three
        // characters throws StringIndexOutOfBoundsException.
        language = language.substring(0, 3).toLowerCase(Locale.ENGLISH);

        sampleUrl = buildSampleUrl(language);

        final Activity activity = this;
        // JavaScript, overview-mode loading and an app cache in the activity's cache directory are
        // set before the URL is loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(activity.getCacheDir().getPath());
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl(sampleUrl);
        webView.setWebViewClient(new SampleReportWebViewClient(this));
    }

}
