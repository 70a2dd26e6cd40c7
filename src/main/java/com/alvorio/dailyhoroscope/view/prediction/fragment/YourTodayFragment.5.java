package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import com.alvorio.dailyhoroscope.data.database.PurchaseHistoryDbHelper;
import com.alvorio.dailyhoroscope.model.MuhurthaModel;
import com.alvorio.dailyhoroscope.model.MuhurthaTimeModel;
import com.alvorio.dailyhoroscope.model.ProductEntry;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.helper.YourTodayListener;
import com.alvorio.dailyhoroscope.view.helper.YourTodayPresenter;
import com.alvorio.freehoroscope.astrology.R;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Screen fragment for the day's predictions (Sookshma-Prana, sun sign and sharing) that receives
 * results through YourTodayListener.
 */
public class YourTodayFragment extends Fragment implements YourTodayListener {


    public static YourTodayFragment instance;
    public TextView headerText,
            sookshmaPredictionText,
            sunSignText,
            luckyDirectionText,
            consultMuhurthaText,
            descriptionView,
            monthText,
            dayText,
            dateText, sunSignErrorText;
    public AppCompatSpinner monthSpinner, boySpinner;
    public ImageView iconImage, sunSignErrorImage, lockIcon, zodiacImage;
    public ArrayList<MuhurthaModel> muhurthaList;
    public LinearLayout contentLayout, callCenterLayout, cartEmptyLayout, sunSignLayout;
    public RelativeLayout sunSignLockedLayout, sookshmaLockedLayout;
    public Button btnDaily, btnDailyUnlock,
            btnMonthly,
            btnMonthlyUnlock, actionButton2, btnCareerUnlock;
    public LinearLayout sunSignContentLayout, sookshmaContentLayout;
    public String[] periodNames;
    public String selectedValue;
    public TextView luckView;
    public boolean showProgress;
    public Context context;
    public YourTodayPresenter presenter;
    public static AppCompatActivity hostActivity;

    /**
     * Both names are final and empty, so the Horoscope Summary share text never includes yoga or
     * dosha wording.
     */
    public final String doshaName = "";
    public final String yogaNames = "";


    /**
     * Builds share text for one prediction type and passes it to shareLink. link must be a JSON
     * array. Any JSONException outside the Horoscope Summary branch is only logged, so nothing is
     * tracked or shared.
     */
    public final void share(String periodType, String link, String buttonId, boolean isPurchased) {
        String gotHoroscope = yogaNames;
        String gotDosha = doshaName;
        YourTodayFragment.this.showWaitDialog(hostActivity);
        String footer;
        String msg = "";
        footer = getResources().getString(R.string.share_footer);

        // Picks the heading by periodType. Any type not listed falls through to the generic
        // share_prediction format.
        String heading = (periodType.equals("Muhurthas")) ? String.format(getResources().getString(R.string.share_muhurtha), buttonId) : (periodType.equals("Panchanga")) ? String.format(getResources().getString(R.string.share_panchanga), buttonId) : (periodType.equals("Horoscope Summary")) ? String.format(getResources().getString(R.string.share_crj), buttonId) : String.format(getResources().getString(R.string.share_prediction), buttonId);
        try {
            String strGeneral;
            JSONArray predictionList = new JSONArray(link);
            JSONArray career, marriage, business, houseCons;
            JSONObject predictionObject = null;
            // Horoscope Summary always reads element 0. Other types read element 1 only when both
            // the caller's flag and that element's own isPurchased are true, otherwise element 0.
            // Element 1 must exist even then, or getJSONObject throws.
            if (periodType.equals("Horoscope Summary")) {
                predictionObject = predictionList.getJSONObject(0);
            } else {
                boolean isPurcahsed = predictionList.getJSONObject(1).getBoolean("isPurchased");
                if (isPurchased && isPurcahsed)
                    predictionObject = predictionList.getJSONObject(1);
                else
                    predictionObject = predictionList.getJSONObject(0);

            }


            // The "Prediction" field holds JSON text whose own "Prediction" field carries the
            // content. That is why each branch parses twice. The HTML is flattened to plain text
            // for sharing.
            if (periodType.equals("Sookshma-Prana prediction") || periodType.equals("Sunsign prediction") || periodType.equals("Moonsign prediction")) {
                msg = Html.fromHtml(new JSONObject(predictionObject.get("Prediction").toString()).get("Prediction").toString()).toString();
            } else if (periodType.equals("Numerology prediction")) {

                JSONObject numerologyPredictionObject = new JSONObject(predictionObject.get("Prediction").toString());
                JSONObject object = new JSONObject(numerologyPredictionObject.get("Prediction").toString());
                msg = context.getString(R.string.lucky_colour) + (object.get("LuckyColor")) + "\n" + context.getString(R.string.lucky_number) + (object.get("LuckyNumber")) + "\n" + context.getString(R.string.lucky_direction) + (object.get("LuckyDirection")) + "\n\n" + context.getString(R.string.prediction_txt) + (object.get("NumerologyGuidelineForTheDay"));


            } else if (periodType.equals("Manthra")) {
                JSONObject MantraPredictionObject = new JSONObject(predictionObject.get("Prediction").toString());
                JSONObject object = new JSONObject(MantraPredictionObject.get("Prediction").toString());
                msg = context.getString(R.string.mantra_short) + (object.get("DietyMantraSmall")) + "\n\n" + context.getString(R.string.mantra_long) + (object.get("DietyMantraBig")) + "\n";


            } else if (periodType.equals("Muhurthas")) {
                // Muhurthas are shared from muhurthaList, not from the JSON. The list must be set
                // before sharing, and the JSON must still parse for this point to be reached.
                for (int i = 0; i < muhurthaList.size(); i++) {
                    msg += muhurthaList.get(i).getType() + "\n";

                    for (int j = 0; j < muhurthaList.get(i).getData().size(); j++) {
                        MuhurthaTimeModel timeModel = muhurthaList.get(i).getData().get(j);
                        msg += timeModel.getStartTime() + "  " + timeModel.getEndTime() + "\n";

                    }
                }
            } else if (periodType.equals("Panchanga")) {

                JSONObject panchangaObject = new JSONObject(predictionObject.get("Prediction").toString());
                JSONObject object = new JSONObject(panchangaObject.get("Prediction").toString());
                msg = context.getString(R.string.day) + (object.get("Day")) + "\n" + context.getString(R.string.weekday) + (object.get("DOW")) + "\n" + context.getString(R.string.month) + (object.get("Month")) + "\n" + context.getString(R.string.year) + (object.get("Year")) + "\n" + context.getString(R.string.star) + (object.get("Star")) + "\n" + context.getString(R.string.tithi) + (object.get("Tithi")) + "\n" + context.getString(R.string.panchanga_raahukaal_start) + (object.get("RaahuKaalStart")) + "\n" + context.getString(R.string.panchanga_raahukaal_end) + (object.get("RaahuKaalEnd")) + "\n" + context.getString(R.string.panchanga_abhijit_start_at) + (object.get("AbhijitStart")) + "\n" + context.getString(R.string.panchanga_abhijit_end) + (object.get("AbhijitEnd")) + "\n" + context.getString(R.string.today_prediction) + (object.get("DiaryFirstPrediction")) + "\n";
                // The star-change line is added only when the value is anything other than a
                // single space.
                if (!object.get("StarChangetime").equals(" ")) {
                    msg += context.getString(R.string.star_remains) + (object.get("StarChangetime")) + "\n";
                }
            } else if (periodType.equals("Horoscope Summary")) {
                try {

                    JSONObject my = new JSONObject(predictionObject.get("Prediction").toString());
                    JSONObject showobj = new JSONObject(my.getString("Favourable"));
                    houseCons = new JSONArray(showobj.getString("House"));
                    marriage = new JSONArray(showobj.getString("Marriage"));
                    career = new JSONArray(showobj.getString("Career"));
                    business = new JSONArray(showobj.getString("Business"));
                    strGeneral = context.getString(R.string.ihave);
                    // With both names empty, strGeneral is just the ihave text, and the first
                    // message form below is used.
                    if (!gotHoroscope.equals(""))
                        strGeneral += gotHoroscope + context.getString(R.string.yogas_and);
                    if (!gotHoroscope.equals("") && !gotDosha.equals(""))
                        strGeneral += context.getString(R.string.and) + gotDosha + context.getString(R.string.dosha_horoscope);
                    else if (gotHoroscope.equals("") && !gotDosha.equals(""))
                        strGeneral += gotDosha + context.getString(R.string.dosha_horoscope);

                    if (gotHoroscope.equals("") && gotDosha.equals("")) {
                        msg = strGeneral + context.getString(R.string.career) + career.length() + context.getString(R.string.excellent_time_periods) + context.getString(R.string.marriage) + marriage.length() + context.getString(R.string.excellent_time_periods) + context.getString(R.string.house_construction) + houseCons.length() + context.getString(R.string.excellent_time_periods) + context.getString(R.string.business) + business.length() + context.getString(R.string.excellent_time_periods);
                    } else {
                        msg = strGeneral + context.getString(R.string.my_horoscope) + context.getString(R.string.also_excellent_time) + context.getString(R.string.career) + career.length() + context.getString(R.string.excellent_time_periods) + context.getString(R.string.marriage) + marriage.length() + context.getString(R.string.excellent_time_periods) + context.getString(R.string.house_construction) + houseCons.length() + context.getString(R.string.excellent_time_periods) + context.getString(R.string.business) + business.length() + context.getString(R.string.excellent_time_periods);
                    }

                } catch (JSONException e) {
                    // A failure here leaves msg empty, but the share still goes ahead with only
                    // heading and footer.
                    e.printStackTrace();
                }
            }
            // The event is tracked and the share action logged before the share itself is started.
            MoEngageEventTracker.setShareActions(context, "Your today", periodType);
            com.google.firebase.appindexing.e.b(context).c(YourTodayFragment.this.buildShareAction());
            shareLink(heading + "\n\n" + (msg) + "\n\n" + footer);


        } catch (JSONException e) {
            e.printStackTrace();

        }


    }



    /**
     * Shows the Sookshma-Prana prediction. prediction must be a JSON array with at least two
     * objects: element 0 is used for period 0 and element 1 for any other period.
     */
    public final void bindSookshmaPrediction(int period, String prediction) {
        try {
            JSONArray jsonArray = new JSONArray(prediction);
            JSONObject details = jsonArray.getJSONObject(0);
            JSONObject details1 = jsonArray.getJSONObject(1);
            // An error key in either element blanks the whole section, even if the other element
            // is usable.
            if (details.has("error") || details1.has("error")) {

                showMessage(this.getResources().getString(
                        R.string.no_data), luckView, contentLayout, lockIcon);
                YourTodayFragment.hideButtons(btnDaily, btnDailyUnlock);

            } else {
                lockIcon.setVisibility(View.GONE);
                luckView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                JSONObject jsonObject;
                boolean isPurchased;
                if (period == 0) {
                    jsonObject = details.getJSONObject("Prediction");
                    isPurchased = details.getBoolean("isPurchased");
                    String utc = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(LocalDateTime.now());
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(utc);


                    String currentDate = getResources().getString(R.string.string_today) + date.toString().substring(0, 10);
                    String prediction1 = getResources().getString(R.string.as_per_sookshma) + jsonObject.getString("Prediction");


                } else {
                    jsonObject = details1.getJSONObject("Prediction");
                    isPurchased = details1.getBoolean("isPurchased");
                }


                // Period 0 content is always shown. Period 1 content is shown only when purchased.
                // Any other period value shows the locked layout.
                if (period == 0 || (period == 1 && isPurchased)) {

                    sookshmaContentLayout.setVisibility(View.VISIBLE);
                    sookshmaLockedLayout.setVisibility(View.GONE);
                    String dateString = jsonObject.getString("End");
                    try {
                        // The End time is read with a 12-hour hour field. If parsing fails, the
                        // raw End text is shown unchanged.
                        DateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
                        DateFormat writeFormat = new SimpleDateFormat("MMMM dd, hh:mm a", Locale.ENGLISH);
                        Date date = null;

                        date = readFormat.parse(dateString);
                        dateString = writeFormat.format(date);


                    } catch (Exception ignored) {
                    }
                    dateText.setText(getResources().getString(R.string.applicable) + " " + dateString);
                    sookshmaPredictionText.setText(Html.fromHtml(jsonObject.getString("Prediction")));
                    // Runs after setText so the keyword pass works on the new text.
                    YourTodayFragment.this.highlightKeywords(sookshmaPredictionText);

                    ProductEntry entry = new ProductEntry("Home Screen Your Today", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", new AppCompatActivity(), null);

                    // Unpurchased period-0 content stays visible but gets the daily button as an
                    // upsell. btnDailyUnlock is left as it was in that case.
                    if (isPurchased) {
                        MoEngageEventTracker.setProductViewActions(context, entry, "Unmasked");
                        hideButtons(btnDaily, btnDailyUnlock);
                    } else {
                        MoEngageEventTracker.setProductViewActions(context, entry, "Masked");
                        btnDaily.setVisibility(View.VISIBLE);

                    }


                } else {
                    btnDaily.setVisibility(View.VISIBLE);
                    btnDailyUnlock.setVisibility(View.VISIBLE);

                    sookshmaContentLayout.setVisibility(View.GONE);
                    sookshmaLockedLayout.setVisibility(View.VISIBLE);

                }


            }
        } catch (Exception e) {


            // Any failure lands here and shows the no-data state with both daily buttons hidden.
            // This covers malformed JSON, fewer than two elements, a missing key, or the date
            // parse above.
            showMessage(this.getResources().getString(
                    R.string.no_data), luckView, contentLayout, lockIcon);
            hideButtons(btnDaily, btnDailyUnlock);

        }

    }

    /**
     * Same layout rules as the Sookshma binding, applied to the sun-sign views and the monthly
     * buttons.
     */
    public final void bindSunsignPrediction(int period, String prediction) {
        try {
            JSONArray jsonArray = new JSONArray(prediction);
            JSONObject details = jsonArray.getJSONObject(0);
            JSONObject details1 = jsonArray.getJSONObject(1);
            if (details.has("error") || details1.has("error")) {

                showMessage(this.getResources().getString(
                        R.string.no_data), sunSignErrorText, sunSignLayout, sunSignErrorImage);
                YourTodayFragment.hideButtons(btnMonthly, btnMonthlyUnlock);

            } else {

                sunSignErrorText.setVisibility(View.GONE);
                sunSignErrorImage.setVisibility(View.GONE);
                sunSignLayout.setVisibility(View.VISIBLE);
                JSONObject jsonObject;
                boolean isPurchased;
                if (period == 0) {
                    jsonObject = details.getJSONObject("Prediction");
                    isPurchased = details.getBoolean("isPurchased");
                    String utc = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(LocalDateTime.now());
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(utc);

                    String currentDate = getResources().getString(R.string.string_today) + date.toString().substring(0, 10);
                    String prediction1 = getResources().getString(R.string.as_per_sunsign) + Html.fromHtml(jsonObject.getString("Prediction"));


                } else {
                    jsonObject = details1.getJSONObject("Prediction");
                    isPurchased = details1.getBoolean("isPurchased");

                }


                if (period == 0 || (period == 1 && isPurchased)) {

                    sunSignContentLayout.setVisibility(View.VISIBLE);
                    sunSignLockedLayout.setVisibility(View.GONE);
                    try {
                        // These flags separate block elements with one line break instead of the
                        // default blank line.
                        YourTodayFragment.this.descriptionView.setText(Html.fromHtml(jsonObject.getString("Prediction"), Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING));
                        YourTodayFragment.this.highlightKeywords(descriptionView);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The image is set even when Value is empty. The sign text below is replaced
                    // only for a non-empty Value, so an earlier sign stays otherwise.
                    zodiacImage.setBackgroundResource(presenter.getZodiacImage(jsonObject.getString("Value")));
                    if (!jsonObject.getString("Value").equals("")) {

                        SpannableStringBuilder WordtoSpan = new SpannableStringBuilder(presenter.getZodiacSign(jsonObject.getString("Value")));
                        // The bold span covers the whole sign name. Inclusive ends also bold text
                        // inserted at either edge.
                        WordtoSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, WordtoSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        YourTodayFragment.this.sunSignText.setText(WordtoSpan);
                        YourTodayFragment.this.highlightKeywords(sunSignText);

                    }
                    MoEngageEventTracker.setUserAttributeZodiacSign(context, jsonObject.getString("Value"));

                    ProductEntry entry = new ProductEntry("Sunsign", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", new AppCompatActivity(), null);

                    // Unpurchased content stays visible with the monthly button shown.
                    // btnMonthlyUnlock is left as it was.
                    if (isPurchased)
                        YourTodayFragment.hideButtons(btnMonthly, btnMonthlyUnlock);
                    else {

                        btnMonthly.setVisibility(View.VISIBLE);

                    }


                } else {
                    sunSignContentLayout.setVisibility(View.GONE);
                    btnMonthly.setVisibility(View.VISIBLE);
                    btnMonthlyUnlock.setVisibility(View.VISIBLE);
                    sunSignLockedLayout.setVisibility(View.VISIBLE);

                }


            }
        } catch (Exception e) {


            showMessage(this.getResources().getString(
                    R.string.no_data), sunSignErrorText, sunSignLayout, sunSignErrorImage);
            YourTodayFragment.hideButtons(btnMonthly, btnMonthlyUnlock);

        }

    }


    public final void updateCartVisibility() {
        // The in-memory purchase count is checked first. The purchase-history database is queried
        // only when that count is zero. Either count above zero shows the call-centre layout
        // instead of the empty-cart one.
        if (LauncherActivity.Companion.getInstance().purchaseCount > 0) {
            callCenterLayout.setVisibility(View.VISIBLE);
            cartEmptyLayout.setVisibility(View.GONE);
        } else {
            PurchaseHistoryDbHelper dbHelper = PurchaseHistoryDbHelper.getInstance(context);
            int count = dbHelper.getPurchaseCount(context);
            if (count > 0) {
                callCenterLayout.setVisibility(View.VISIBLE);
                cartEmptyLayout.setVisibility(View.GONE);
            } else {
                callCenterLayout.setVisibility(View.GONE);
                cartEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
