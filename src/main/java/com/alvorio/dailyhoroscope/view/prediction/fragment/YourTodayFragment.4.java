package com.alvorio.dailyhoroscope.view.prediction.fragment;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alvorio.dailyhoroscope.model.PanchangaModel;
import com.alvorio.dailyhoroscope.model.ProductEntry;
import com.alvorio.dailyhoroscope.presenter.MoEngagePushTracker;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.helper.YourTodayListener;
import com.alvorio.dailyhoroscope.view.prediction.adapter.PanchangaAdapter;
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ApiDataProcess;
import com.alvorio.freehoroscope.astrology.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YourTodayFragment extends Fragment implements YourTodayListener {

  public AppCompatSpinner boySpinner,monthSpinner;
  public LinearLayout crjSummaryLayout,abhijitSummaryLayout,
      compatibilityLayout,detailsLayout;
  public TextView dayText,monthText,subtitleText,locationText,consultSppText;
  public LinearLayout contentLayout,layoutHealth;
  public TextView articleText,headingText,diaryText, consultMoonSignText,abhijitMuhurthaText;
  public TextView friendsText,abhijitTimeText,headerText,numerologyTodayText,numerologyGuidelineText,noDataText;

  public RecyclerView panchangaList;
  public Context context;
  public String selectedDate;
  public TextView loveText;
  public ApiDataProcess apiDataProcess;
  public ImageView lockIcon, noDataImage,iconImage,abhijitIcon;
  public static AppCompatActivity hostActivity;
  public Button btnDailyUnlock,btnHealthUnlock,btnCareerUnlock,btnMonthlyUnlock,btnYearlyUnlock,btnLoveUnlock,btnLove;
  public String raahuKaalStart,raahuKaalEnd,abhijitStart,abhijitEnd;
  public RelativeLayout lockedLayout;
  public  LinearLayout bottomLayout;


  /**
   * Binds the panchanga card from a JSON array holding the free result at index 0 and the purchase
   * result at index 1. checker 0 reads the first entry and checker 1 the second. Any parse
   * failure, missing key or array shorter than two lands in the catch below and shows the no-data
   * state.
   */
  public final void loadPanchangaPrediction(int checker, String result) {
    PanchangaModel panchangaModel;
    List<PanchangaModel> panchangaModels = new ArrayList<>();
    try {
      JSONArray jsonArray = new JSONArray(result);
      JSONObject miniPanchangaObject = jsonArray.getJSONObject(0);
      JSONObject miniPanchangaPurchase = jsonArray.getJSONObject(1);


      // Both entries must be free of "error", even though only one is read. Otherwise the whole
      // card falls back to no data.
      if (!miniPanchangaObject.has("error") && !miniPanchangaPurchase.has("error")) {
        compatibilityLayout.setVisibility(View.VISIBLE);
        abhijitSummaryLayout.setVisibility(View.VISIBLE);
        noDataImage.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
        layoutHealth.setVisibility(View.VISIBLE);

        JSONObject panchangaObject;
        boolean isPurchased = false;

        if (checker == 0) {
          panchangaObject = miniPanchangaObject.getJSONObject("Prediction");
          isPurchased = miniPanchangaObject.getBoolean("isPurchased");
        } else {
          panchangaObject = miniPanchangaPurchase.getJSONObject("Prediction");
          isPurchased = miniPanchangaPurchase.getBoolean("isPurchased");
        }

        // Details are shown for the first entry, or for the second one once purchased
        if (checker == 0 || (checker == 1 && isPurchased)) {
          lockedLayout.setVisibility(View.GONE);
          // With no current location known, the default user's place of birth is shown and also
          // recorded as the location attribute.
          if (MoEngagePushTracker.currentLocation.equals("")) {
            locationText.setText(StaticMethods.getDefaultUser(hostActivity).getUserPob());
            MoEngageEventTracker.setUserAttributeCurrentLocation(hostActivity,
                StaticMethods.getDefaultUser(hostActivity).getUserPob());
          } else {
            locationText.setText(MoEngagePushTracker.currentLocation);
          }
          detailsLayout.setVisibility(View.VISIBLE);
          // The displayed fields sit in a "Prediction" object nested inside the entry's own
          // "Prediction" object.
          JSONObject finalPredictionObject = panchangaObject.getJSONObject("Prediction");
          panchangaModels.clear();
          panchangaModel = new PanchangaModel(context.getString(R.string.day),
              finalPredictionObject.getString("Day"), "");
          panchangaModels.add(panchangaModel);
          panchangaModel = new PanchangaModel(context.getString(R.string.weekday),
              finalPredictionObject.getString("DOW"), "");
          panchangaModels.add(panchangaModel);
          panchangaModel = new PanchangaModel(context.getString(R.string.month),
              finalPredictionObject.getString("Month"), "");
          panchangaModels.add(panchangaModel);
          panchangaModel = new PanchangaModel(context.getString(R.string.year),
              finalPredictionObject.getString("Year"), "");
          panchangaModels.add(panchangaModel);
          panchangaModel = new PanchangaModel(context.getString(R.string.star),
              finalPredictionObject.getString("Star"), "");
          panchangaModels.add(panchangaModel);
          // A star-change time of a single space marks "no change today". The star-remains row is
          // added only when the value differs from it.
          if (!finalPredictionObject.getString("StarChangetime").equals(" ")) {
            panchangaModel = new PanchangaModel(context.getString(R.string.star_remains),
                finalPredictionObject.getString("StarChangetime"), "");
            panchangaModels.add(panchangaModel);
          }
          panchangaModel = new PanchangaModel(context.getString(R.string.tithi),
              finalPredictionObject.getString("Tithi"), "");
          panchangaModels.add(panchangaModel);
          panchangaModel = new PanchangaModel(context.getString(R.string.panchanga_raahukaal_start),
              finalPredictionObject.getString("RaahuKaalStart"), "");
          panchangaModels.add(panchangaModel);
          panchangaModel = new PanchangaModel(context.getString(R.string.panchanga_raahukaal_end),
              finalPredictionObject.getString("RaahuKaalEnd"), "");
          panchangaModels.add(panchangaModel);
          panchangaModel = new PanchangaModel(
              context.getString(R.string.panchanga_abhijit_start_at),
              finalPredictionObject.getString("AbhijitStart"), "");
          panchangaModels.add(panchangaModel);
          panchangaModel = new PanchangaModel(context.getString(R.string.panchanga_abhijit_end),
              finalPredictionObject.getString("AbhijitEnd"), "");
          panchangaModels.add(panchangaModel);

          diaryText.setText(finalPredictionObject.getString("DiaryFirstPrediction"));
          highlightKeywords(diaryText);
          // These four strings are kept in fields and are also the inputs for the time-of-day
          // comparison below.
          raahuKaalStart = finalPredictionObject.getString("RaahuKaalStart");
          raahuKaalEnd = finalPredictionObject.getString("RaahuKaalEnd");
          abhijitStart = finalPredictionObject.getString("AbhijitStart");
          abhijitEnd = finalPredictionObject.getString("AbhijitEnd");
          // The live Raahu Kaal and Abhijit status is computed only for the free entry. For the
          // purchased entry only the list and diary are refreshed.
          if (checker == 0) {
            Calendar calendar = Calendar.getInstance(); // creates calendar
            // All five times go through the same "hh:mm a" pattern, so the dates share one base
            // day and only the clock time is compared. For example, 2:15 PM becomes "02:15 PM",
            // then parses back without seconds. An unparsable server time throws into the catch
            // and hides the card.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            String formattedTime = sdf.format(calendar.getTime());
            Date raahuKaalStartDate = sdf.parse(raahuKaalStart);
            Date raahuKaalEndDate = sdf.parse(raahuKaalEnd);
            Date abhijitStartDate = sdf.parse(abhijitStart);
            Date abhijitEndDate = sdf.parse(abhijitEnd);
            Date currentDate = sdf.parse(formattedTime);

            // before and after are strict, and times are to the minute. During the exact start or
            // end minute no branch here matches, and the views keep whatever they showed before.
            if (currentDate.before(raahuKaalStartDate)) {
              friendsText.setVisibility(View.GONE);
              consultMoonSignText.setText(String.format(
                  context.getString(R.string.raahuKaal_will_start), raahuKaalStart, raahuKaalEnd));
              consultMoonSignText.setTextColor(
                  getResources().getColor(R.color.textcolorhometabbrowinish));
              iconImage.setImageResource(R.drawable.ic_rahu);
              highlightKeywords(consultMoonSignText);
            }

            if (currentDate.after(raahuKaalStartDate) && currentDate.before(raahuKaalEndDate)) {
              friendsText.setText(context.getString(R.string.now_rahu));
              friendsText.setBackgroundColor(getResources().getColor(R.color.red));
              consultMoonSignText.setText(String.format(context.getString(R.string.it_started),
                  raahuKaalStart, raahuKaalEnd));
              consultMoonSignText.setTextColor(
                  getResources().getColor(R.color.textcolorhometabbrowinish));
              friendsText.setTextColor(
                  getResources().getColor(R.color.textcolorhometabbrowinish));
              iconImage.setImageResource(R.drawable.ic_rahu);
              highlightKeywords(consultMoonSignText);
            }

            if (currentDate.after(raahuKaalEndDate)) {
              friendsText.setText(context.getString(R.string.today_rahukal_over));
              consultMoonSignText.setText(String.format(context.getString(R.string.it_was_from),
                  raahuKaalStart, raahuKaalEnd));
              consultMoonSignText.setTextColor(getResources().getColor(R.color.textbrown));

              friendsText.setTextColor(getResources().getColor(R.color.textbrown));
              iconImage.setImageResource(R.drawable.ic_rahuover);
              highlightKeywords(consultMoonSignText);
            }

            if (currentDate.before(abhijitStartDate)) {
              abhijitTimeText.setVisibility(View.GONE);
              abhijitMuhurthaText.setText(String.format(
                  context.getString(R.string.abhijit_muhurtha_start_at), abhijitStart,
                  abhijitEnd));
              highlightKeywords(abhijitMuhurthaText);
              abhijitMuhurthaText.setTextColor(
                  getResources().getColor(R.color.textcolorhometabbrowinish));
              abhijitIcon.setImageResource(R.drawable.ic_abhijit);
            }

            if (currentDate.after(abhijitStartDate) && currentDate.before(abhijitEndDate)) {
              // This string resource goes through Html.fromHtml, so its markup is rendered rather
              // than shown as text.
              abhijitTimeText.setText(Html.fromHtml(context.getString(R.string.now_abhijit)));
              abhijitTimeText.setTextColor(getResources().getColor(R.color.green));
              abhijitMuhurthaText.setText(String.format(context.getString(R.string.it_started),
                  abhijitStart, abhijitEnd));
              abhijitMuhurthaText.setTextColor(
                  getResources().getColor(R.color.textcolorhometabbrowinish));
              abhijitIcon.setImageResource(R.drawable.ic_abhijit);
              highlightKeywords(abhijitMuhurthaText);
            }

            if (currentDate.after(abhijitEndDate)) {
              abhijitTimeText.setText(context.getString(R.string.abhijit_over));
              abhijitMuhurthaText.setText(
                  String.format(context.getString(R.string.it_was_from), abhijitStart,
                      abhijitEnd));
              abhijitMuhurthaText.setTextColor(getResources().getColor(R.color.textbrown));
              abhijitTimeText.setTextColor(getResources().getColor(R.color.textbrown));
              abhijitIcon.setImageResource(R.drawable.ic_abhijitover);
              highlightKeywords(abhijitMuhurthaText);
            }
          }
          // A fresh layout manager and adapter are installed on every call, replacing the previous
          // list contents rather than appending.
          LinearLayoutManager layoutManager = new LinearLayoutManager(context);
          panchangaList.setLayoutManager(layoutManager);
          panchangaList.setHasFixedSize(true);
          PanchangaAdapter mAdapter = new PanchangaAdapter(panchangaModels);
          panchangaList.setAdapter(mAdapter);
          mAdapter.notifyDataSetChanged();
          ProductEntry productEntry = new ProductEntry("Panchanga", "N/A", "N/A", "N/A", "N/A",
              "N/A", "N/A", "N/A", new AppCompatActivity(), null);

          // Purchased results hide both unlock buttons. Otherwise the plain button stays visible
          // as the purchase entry point.
          if (isPurchased) {
            hideButtons(btnLove, btnLoveUnlock);
          } else {
            btnLove.setVisibility(View.VISIBLE);
          }
        } else {
          // This is reached only for checker 1 when the purchase entry is not marked purchased.
          // Details are hidden behind the locked layout with both buttons offered.
          lockedLayout.setVisibility(View.VISIBLE);
          btnLove.setVisibility(View.VISIBLE);
          btnLoveUnlock.setVisibility(View.VISIBLE);
          detailsLayout.setVisibility(View.GONE);
        }
      } else {
        abhijitSummaryLayout.setVisibility(View.GONE);
        compatibilityLayout.setVisibility(View.GONE);
        showMessage(getResources().getString(R.string.no_data), noDataText, layoutHealth,
            noDataImage);
        hideButtons(btnLove, btnLoveUnlock);
      }
    } catch (Exception e) {
      compatibilityLayout.setVisibility(View.GONE);
      abhijitSummaryLayout.setVisibility(View.GONE);
      showMessage(getResources().getString(R.string.no_data), noDataText, layoutHealth, noDataImage);
      hideButtons(btnLove, btnLoveUnlock);
    }
  }

  /**
   * Routes a response to its card by code: 0 Sookshma, 1 sunsign, 2 moon sign, 3 numerology, 4
   * showPrediction, 5 muhurtha, 6 panchanga, 7 dasa status. Every route passes checker 0, so
   * responses arriving here are always treated as the free entry. Codes outside 0 to 7 are
   * ignored.
   */
  public final void handleResponse(int code, String result) throws JSONException {

    if (code == 0) {
      bindSookshmaPrediction(0, result);
    } else if (code == 1) {
      bindSunsignPrediction(0, result);
    } else if (code == 2) {
      loadMoonSignPrediction(0, result);
    } else if (code == 3) {
      loadNumerologyPrediction(0, result);
    } else if (code == 4) {
      showPrediction(0, result);
    } else if (code == 5) {
      loadMuhurthaPrediction(0, result);
    } else if (code == 6) {
      loadPanchangaPrediction(0, result);
    } else if (code == 7) {
      try {
        JSONArray jsonArray = new JSONArray(result);
        JSONObject jsonObject = jsonArray.getJSONObject(0);
        // The dasa summary is shown only when the first entry carries "Prediction". A missing key
        // or any parse error hides it.
        if (jsonObject.has("Prediction")) {
          // The "Prediction" value is read as a string holding JSON and parsed a second time into
          // an object.
          String forecastObject = new JSONArray(result).getJSONObject(0)
              .getString("Prediction");
          crjSummaryLayout.setVisibility(View.VISIBLE);
          showDasaStatus(new JSONObject(forecastObject));
        } else {
          crjSummaryLayout.setVisibility(View.GONE);
        }
      } catch (Exception e) {
        crjSummaryLayout.setVisibility(View.GONE);
        e.printStackTrace();
      }
    }
  }

  /**
   * Sets the title, menu and click listener on each card toolbar in the given view. Each listener
   * gets this fragment and its own toolbar.
   */
  public final void setupToolbars(View view) {
    String toolbarTitle = "";
    Toolbar horoscopeToolbar = view.findViewById(R.id.sookshmapranatoolbar);
    // The menu is cleared before inflating, so calling this again does not stack duplicate menu
    // items.
    horoscopeToolbar.getMenu().clear();
    toolbarTitle = getResources().getString(R.string.spp_title);
    horoscopeToolbar.setTitle(toolbarTitle);
    horoscopeToolbar.inflateMenu(R.menu.cardtoolbarmenu);
    horoscopeToolbar.setOnMenuItemClickListener(
        new SookshmaPranaMenuListener(YourTodayFragment.this, horoscopeToolbar));

    Toolbar sunsignToolbar = view.findViewById(R.id.sunsigntoolbar);
    sunsignToolbar.getMenu().clear();
    toolbarTitle = getResources().getString(R.string.sunsign);
    sunsignToolbar.setTitle(toolbarTitle);
    sunsignToolbar.inflateMenu(R.menu.cardtoolbarmenu);
    sunsignToolbar.setOnMenuItemClickListener(
        new SunsignMenuListener(YourTodayFragment.this, sunsignToolbar));

    Toolbar moonsignToolbar = view.findViewById(R.id.moonsigntoolbar);
    moonsignToolbar.getMenu().clear();
    toolbarTitle = getResources().getString(R.string.moonsign);
    moonsignToolbar.setTitle(toolbarTitle);
    moonsignToolbar.inflateMenu(R.menu.cardtoolbarmenu);
    moonsignToolbar.setOnMenuItemClickListener(
        new ObjectPairCallback(YourTodayFragment.this, moonsignToolbar));

    Toolbar numerologyToolbar = view.findViewById(R.id.numerologytoolbar);
    numerologyToolbar.getMenu().clear();
    toolbarTitle = getResources().getString(R.string.numerologyswitch);
    numerologyToolbar.setTitle(toolbarTitle);
    numerologyToolbar.inflateMenu(R.menu.cardtoolbarmenu);
    numerologyToolbar.setOnMenuItemClickListener(
        new PairedTaskCallback(YourTodayFragment.this, numerologyToolbar));

    Toolbar mantraToolbar = view.findViewById(R.id.mantratoolbar);
    mantraToolbar.getMenu().clear();
    toolbarTitle = getResources().getString(R.string.manthrahomefrag);
    mantraToolbar.setTitle(toolbarTitle);
    mantraToolbar.inflateMenu(R.menu.cardtoolbarmenu);
    mantraToolbar.setOnMenuItemClickListener(
        new PredictionMenuListener(YourTodayFragment.this, mantraToolbar));

    Toolbar muhurthaToolbar = view.findViewById(R.id.muhurthatoolbar);
    muhurthaToolbar.getMenu().clear();
    toolbarTitle = getResources().getString(R.string.muhurthahomefrag);
    muhurthaToolbar.setTitle(toolbarTitle);
    muhurthaToolbar.inflateMenu(R.menu.cardtoolbarmenu);
    muhurthaToolbar.setOnMenuItemClickListener(
        new MuhurthasMenuListener(YourTodayFragment.this, muhurthaToolbar));

    Toolbar panchangaToolbar = view.findViewById(R.id.todayspanchangatoolbar);
    panchangaToolbar.getMenu().clear();
    toolbarTitle = getResources().getString(R.string.panchangahomefrag);
    panchangaToolbar.setTitle(toolbarTitle);
    // The panchanga card inflates a different menu resource from the other cards.
    panchangaToolbar.inflateMenu(R.menu.newcardtoolbarmenu);
    panchangaToolbar.setOnMenuItemClickListener(
        new PanchangaMenuListener(YourTodayFragment.this, panchangaToolbar));

    // The birth-chart toolbar only gets a title. It has no menu and no click listener.
    Toolbar birthChartToolbar = view.findViewById(R.id.horoscopesummarytoolbar);
    toolbarTitle = getResources().getString(R.string.horoscope_calculations);
    birthChartToolbar.setTitle(toolbarTitle);
  }


}
