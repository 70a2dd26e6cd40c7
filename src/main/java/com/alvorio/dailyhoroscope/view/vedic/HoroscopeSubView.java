/*
 * Shows one section of the user's stored Vedic horoscope report as a vertical list of title and
 * content cards, and offers buying the full report or viewing a sample. onCreate takes the
 * "SUB-ITEM" extra as selectedIndex, which indexes the title arrays for the screen title and
 * sectionOrder for the position in the report JSON's "section" array. The matching section is
 * turned into SectionItem objects for SectionListAdapter. The buy button runs startPurchase, which
 * requests pricing through LoginHelper and passes the reply to handlePricing; that method either
 * opens ConfirmProfileActivity with the net price or starts a login. The sample button opens
 * LanguageList with a static sample URL that is built only once.
 */
package com.alvorio.dailyhoroscope.view.vedic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.MyApplication;
import com.alvorio.dailyhoroscope.data.db.DatabaseHelper;
import com.alvorio.dailyhoroscope.model.UserProfile;
import com.alvorio.dailyhoroscope.util.AppGlobals;
import com.alvorio.dailyhoroscope.util.AppUtils;
import com.alvorio.dailyhoroscope.view.LauncherActivity;
import com.alvorio.dailyhoroscope.view.helper.AnalyticsHelper;
import com.alvorio.dailyhoroscope.view.helper.FirebaseEventLogger;
import com.alvorio.dailyhoroscope.view.helper.HandleAnonymousLogin;
import com.alvorio.dailyhoroscope.view.login.api.LoginHelper;
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.ConfirmProfileActivity;
import com.alvorio.dailyhoroscope.view.vedic.adapter.SectionListAdapter;
import com.alvorio.dailyhoroscope.view.vedic.model.SectionItem;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HoroscopeSubView extends BaseActivity {
  UserProfile settings;
  private FirebaseAnalytics analytics;
  private HandleAnonymousLogin anonymousLogin;

  Button buyNowButton;
  Button sampleReportButton;
  /**
   * Titles in display order. The trailing index comments give each title's position in the
   * report's "section" array, matching sectionOrder; for example, selectedIndex 1 shows
   * "Favourable Periods" and reads section 7.
   */
  String[] sectionTitlesEnglish = {
      "Birth Details", //index 0
      "Favourable Periods", //index 7
      "Bhava Predictions", //index 3
      "Dasa Predictions", //index 4
      "Kuja Dosha", //index 1
      "Remedies",  //index 5
      "Yogas", //index 2
      "Transit Predictions" }; //index 6

  /**
   * Same order and length as the English titles, since the same selectedIndex is used to look them
   * up.
   */
  String[] sectionTitlesHindi = {
      "जन्म विवरण",
      "शुभ काल",
      "भाव भविष्यवाणी",
      "दशा भविष्यवाणी",
      "कुज दोष",
      "उपाय",
      "योग",
      "पारगमन पूर्वानुमान" };

  /**
   * Same order and length as the English titles.
   */
  String[] sectionTitlesTamil = {
      "பிறந்த விவரங்கள்",
      "உகந்த காலங்கள்",
      "பாவ பலன்கள்",
      "தசை கணிப்புகள்",
      "செவ்வாய் தோஷம்",
      "பரிகாரங்கள்",
      "\u0baf\u0bc7\u0bbe\u0b95\u0b99\u0bcd\u0b95\u0bb3\u0bcd",
      "கோச்சார பலன்கள்" };

  /**
   * Maps selectedIndex to the index in the JSON "section" array; it must stay in step with the
   * title arrays.
   */
  int[] sectionOrder = {0, 7, 3, 4, 1, 5, 2, 6};

  private int selectedIndex;
  private RecyclerView cardList;
  private LinearLayoutManager layoutManager;
  /**
   * Shared with the adapter. onCreate fills it before the adapter exists, and the adapter is given
   * this same list.
   */
  List<SectionItem> items;
  SectionListAdapter adapter;
  FirebaseRemoteConfig remoteConfig;
  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * When online, the anonymity flag is computed once and passed both to the pricing request and,
   * through the callback, to handlePricing with the raw reply. When offline, an indefinite
   * snackbar is shown on the view held by the LauncherActivity instance, and Retry calls this
   * method again, which repeats the network check.
   */
  public void startPurchase() {
    if (AppUtils.isNetworkAvailable(this)) {
      String isAnonymous = FirebaseAuth.getInstance().c() != null && e.a.b.a.a.i0() ? "false" : "true";
      LoginHelper loginHelper = new LoginHelper(new LoginHelper.ResultCallback() {
        @Override
        public void onResult(String s) {
          handlePricing(s,isAnonymous);
        }
      });
      loginHelper.requestPricing(HoroscopeSubView.this,"LI","Flat0","Flat0",isAnonymous);
    } else {
      Snackbar snackbar = Snackbar
          .make(LauncherActivity.Companion.getInstance().internetErrorText, getResources().getString(R.string.snackbar_text), Snackbar.LENGTH_INDEFINITE);
      snackbar.setAction("Retry", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startPurchase();
        }
      });
      snackbar.show();
    }
  }
  /**
   * Only the string "true" takes the pricing path; any other value starts a login with the
   * "Indepth" source. The reply's "pricing" value is itself a JSON string and is parsed a second
   * time. Prices arrive as strings, so a non-numeric value throws NumberFormatException, which
   * neither JSONException handler catches.
   */
  public void handlePricing(String loginResult, String pariseIsAnonymous) {
    JSONObject loginObj;
    try {
      loginObj = new JSONObject(loginResult);
      if(pariseIsAnonymous.equals("true"))
      {
        String pricing = loginObj.getString("pricing");
        String excludeGa = loginObj.getString("sku");

        try {
          JSONObject jObject = new JSONObject(pricing);
          int basePrice = Integer.parseInt(jObject.getString("basePrice"));
          int defaultDiscount = Integer.parseInt(jObject.getString("defaultDiscount"));
          int appDiscount = Integer.parseInt(jObject.getString("appDiscount"));
          int couponDiscount = Integer.parseInt(jObject.getString("couponDiscount"));
          // Net price is the base minus all three discounts, for example 1000 − (200 + 100 + 0) =
          // 700; nothing keeps the result from going negative.
          int netPrice = basePrice - (defaultDiscount+appDiscount+couponDiscount);
          //track click
          String[] categories = {"payment_continue_horoscope", "scr_horoscope", excludeGa};
          FirebaseEventLogger.trackEvent(this, "mca_continue_to_payment_horoscope", categories);
          Intent in = new Intent(this, ConfirmProfileActivity.class);
          in.putExtra("from", "Indepth");
          in.putExtra("sku", excludeGa);
          // The price is sent as a string, together with the "sku" value from the reply, which is
          // also used in the tracking calls.
          in.putExtra("price", String.valueOf(netPrice));
          startActivity(in);
          AnalyticsHelper.trackCheckout(this, excludeGa, "Vedic horoscope");
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      else
      {
        // The handler is kept in a field rather than a local so it stays reachable after this
        // method returns.
        anonymousLogin = new HandleAnonymousLogin(HoroscopeSubView.this);
        AppUtils.requestLogin(this, anonymousLogin, "Indepth");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns 0 when the id followed by a colon occurs in the fixed list, otherwise 2; the ":0"
   * values are never read. The match is a substring search, so "S4A" gives 0, while "S4" looks for
   * "S4:" and gives 2.
   */
  public int getSectionStatus(String sectionId) {
    String categories =
        "{S3A:0,S4A:0,S4B:0,S4C:0,S4D:0,S4E:0,S4F:0,S51:0,S52:0,S53:0,S54:0,S55:0,S56:0,S57:0,S58:0,S59:0,S6A:0,S7:0,S7A:0,S8B:0,S9:0}";
    int code;
    boolean categoryExists = categories.indexOf(sectionId + ":") >= 0;
    if (!categoryExists)
      code = 2;
    else
      code = 0;
    return code;

  }

  /**
   * After the default back handling, the activity finishes and uses the same closing animation as
   * the toolbar's back arrow.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish(); //finish current activity
    overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate); //old activity close animation
  }

  /**
   * Set from the report's "reqid" and sent to LanguageList; it stays empty if the report JSON
   * cannot be parsed.
   */
  String reqId = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.horoscopesubview);

    // Obtain the FirebaseAnalytics instance.
    analytics = FirebaseAnalytics.getInstance(this);

    analytics.setCurrentScreen(this, getString(R.string.vedic_horoscope), null);
    MyApplication application = (MyApplication) getApplication();
    application.getDefaultTracker();

    Toolbar actionBar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(actionBar);
    actionBar.setNavigationIcon(R.drawable.backarrow);
    actionBar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        HoroscopeSubView.this.finish(); //finish current activity
        overridePendingTransition(R.anim.activity_open_scale,
            R.anim.activity_close_translate); //old activity close animation
      }
    });
    Bundle extras = getIntent().getExtras();

    // Missing extras throw a NullPointerException here. An index outside 0 to 7 throws on the
    // title lookup just below.
    selectedIndex = extras.getInt("SUB-ITEM", 0);

    // "HIN" and "TAM" choose the localized titles; any other language uses English.
    if(AppUtils.getLanguage(this).equals("HIN")){
      setTitle(sectionTitlesHindi[selectedIndex]);
    }
    else if(AppUtils.getLanguage(this).equals("TAM")) {
      setTitle(sectionTitlesTamil[selectedIndex]);
    }
    else {
      setTitle(sectionTitlesEnglish[selectedIndex]);
    }

    items = new ArrayList<>();

    cardList = (RecyclerView) findViewById(R.id.cardList);
    cardList.setHasFixedSize(false);

    // Orientation 1 is vertical. This manager is replaced at the end of onCreate by a one-column
    // GridLayoutManager.
    layoutManager = new LinearLayoutManager(this, 1, false);

    cardList.setLayoutManager(layoutManager);

    settings = AppUtils.getUserProfile(HoroscopeSubView.this);

    DatabaseHelper databaseHelper = new DatabaseHelper(HoroscopeSubView.this);

    String v2String = settings.getReportJson();
    databaseHelper.close();

    try {
      // Any parse error in this block goes to the outer catch. The list is then left with whatever
      // cards were added before the error, and reqId may already be set.
      JSONObject v2DataObject = new JSONObject(v2String);

      reqId = v2DataObject.getString("reqid");

      JSONArray sections = v2DataObject.getJSONArray("section");
      JSONObject sectionObject = sections.getJSONObject(sectionOrder[selectedIndex]);

      items.clear();

      String sectionId = sectionObject.get("sectionId").toString();
      // "S4" gets a card for the section itself, then one card per subsection that always uses
      // that subsection's "default" text.
      if (sectionId.equals("S4")) {
        SectionItem item = new SectionItem();
        String defaultContent = sectionObject.get("content").toString();
        String title = sectionObject.get("title").toString();
        item.setContent(defaultContent);
        item.setTitle(title);
        items.add(item);

        JSONObject subSections = sectionObject.getJSONObject("subsections");
        // This local array hides the field of the same name, which is why the subsection cards are
        // added through this.items.
        JSONArray items = subSections.getJSONArray("item");
        for(int i =0; i < items.length(); i++) {
          JSONObject subSectionObject = items.getJSONObject(i);

          defaultContent = subSectionObject.get("default").toString();
          title = subSectionObject.get("title").toString();
          SectionItem item1 = new SectionItem();
          item1.setContent(defaultContent);
          item1.setTitle(title);
          this.items.add(item1);
        }
      } else if (sectionId.equals("S8")) {
        JSONObject subSections = sectionObject.getJSONObject("subsections");
        JSONArray items = subSections.getJSONArray("item");
        for(int i =0; i < items.length(); i++) {
          JSONObject subSectionObject = items.getJSONObject(i);

          String sectionId1 = subSectionObject.get("sectionId").toString();
          int status = getSectionStatus(sectionId1);

          boolean useDefaultContent = (status == 2);
          String content = (useDefaultContent? subSectionObject.get("content") : subSectionObject.get("default")).toString();
          String title = subSectionObject.get("title").toString();
          SectionItem item = new SectionItem();
          item.setContent(content);
          item.setTitle(title);
          this.items.add(item);
        }
      } else {
        // Other sections get their own card first, then cards for their subsections chosen in the
        // same way as for "S8".
        SectionItem item = new SectionItem();
        String defaultContent = sectionObject.get("content").toString();
        String title = sectionObject.get("title").toString();
        item.setContent(defaultContent);
        item.setTitle(title);
        items.add(item);

        try {
          // getJSONArray throws when "item" holds a single object; the catch then reads it as one
          // object. If "subsections" is missing, the catch throws again and the outer handler
          // leaves only the section card.
          JSONObject subSections = sectionObject.getJSONObject("subsections");
          JSONArray items = subSections.getJSONArray("item");
          for (int i = 0; i < items.length(); i++) {
            JSONObject subSectionObject = items.getJSONObject(i);

            String sectionId1 = subSectionObject.get("sectionId").toString();
            int status = getSectionStatus(sectionId1);

            boolean useDefaultContent = (status == 2);
            String content = (useDefaultContent ? subSectionObject.get("content")
                : subSectionObject.get("default")).toString();
            String title1 = subSectionObject.get("title").toString();
            SectionItem item1 = new SectionItem();
            item1.setContent(content);
            item1.setTitle(title1);
            this.items.add(item1);
          }

        } catch (JSONException e) {
          // "item" may be a single object instead of an array
          JSONObject subSections = sectionObject.getJSONObject("subsections");
          JSONObject items = subSections.getJSONObject("item");
          String sectionId1 = items.get("sectionId").toString();
          int status = getSectionStatus(sectionId1);

          boolean useDefaultContent = (status == 2);
          String content = (useDefaultContent? items.get("content") : items.get("default")).toString();
          String title1 = items.get("title").toString();
          SectionItem item1 = new SectionItem();
          item1.setContent(content);
          item1.setTitle(title1);
          this.items.add(item1);
        }
      }
      // On a first creation the adapter is still null, so this is skipped and the list is shown
      // once the adapter is attached.
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
      cardList.requestLayout();

    } catch (Exception ex) {
      ex.printStackTrace();
    }

    // Remote config uses default builder settings. The fetch uses a cache expiration of 900
    // seconds, and its completion goes to RemoteConfigListener, registered for this activity's
    // lifecycle.
    remoteConfig = FirebaseRemoteConfig.getInstance();

    FirebaseRemoteConfigSettings.Builder settings = new FirebaseRemoteConfigSettings.Builder();
    FirebaseRemoteConfigSettings configSettings = settings.build();
    remoteConfig.i(configSettings);

    try {
      Task<Void> fetch = remoteConfig.fetch(900L);
      fetch.addOnCompleteListener(this, new RemoteConfigListener(this));
    }
    catch(Exception e) {
      try {
        e.printStackTrace();
      }
      catch(Exception ex) {
        ex.printStackTrace();
      }
    }

    // Created after the list is filled, so it shows the parsed cards directly.
    adapter = new SectionListAdapter(this, items);

    cardList.setAdapter(adapter);

    cardList.setLayoutManager(new GridLayoutManager(this, 1));

    buyNowButton = (Button) findViewById(R.id.buynow);
    buyNowButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startPurchase();
      }
    });

    // The URL is built only when it is null or empty, and the static field keeps it for later
    // visits. An empty app language becomes "ENG" inside buildSampleUrl, and the horoscope style
    // is whatever HoroscopeSampleReport last stored.
    String _appLanguage = AppGlobals.appLanguage;
    if(sampleReportUrl == null || sampleReportUrl.equals("")) {
      sampleReportUrl = HoroscopeSampleReport.buildSampleUrl(_appLanguage);
    }

    sampleReportButton = (Button)findViewById(R.id.sample_report);
    sampleReportButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String[] categories = {"Horoscope sample report"};
        FirebaseEventLogger.trackEvent(getBaseContext(), "fh_click", categories);
        // The sample button goes to LanguageList rather than straight to the report, passing the
        // sample sku, the URL and the request id.
        Intent in = new Intent(HoroscopeSubView.this, LanguageList.class);
        in.putExtra("sku", "horo_sample_report");
        in.putExtra("url", sampleReportUrl);
        in.putExtra("reqid", reqId);
        startActivity(in);
      }
    });

    // Copies the saved country code into AppGlobals only when the key exists, leaving the global
    // unchanged otherwise.
    SharedPreferences preferences = getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
    if (preferences.contains("userCountryCode")) {
      AppGlobals.userCountryCode = preferences.getString("userCountryCode", "");
    }
  }

  /**
   * Static, so one built URL is shared by all instances for the life of the process.
   */
  static String sampleReportUrl;

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

}
