package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alvorio.dailyhoroscope.model.MuhurthaModel;
import com.alvorio.dailyhoroscope.model.MuhurthaTimeModel;
import com.alvorio.dailyhoroscope.model.PanchangaModel;
import com.alvorio.dailyhoroscope.model.ProductEntry;
import com.alvorio.dailyhoroscope.view.consultancy.model.LuckyColorModel;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.helper.YourTodayListener;
import com.alvorio.dailyhoroscope.view.helper.YourTodayPresenter;
import com.alvorio.dailyhoroscope.view.prediction.adapter.MuhurthaAdapter;
import com.alvorio.freehoroscope.astrology.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

// Loads and shows the moon sign, muhurtha and numerology predictions.
@SuppressLint("StaticFieldLeak")
public class YourTodayFragment extends Fragment implements YourTodayListener {
    /**
     * Static, so it is shared by every instance and must be set before any load method runs. It
     * supplies the adapter context and the chip drawables.
     */
    public static AppCompatActivity hostActivity;
    public TextView noMuhurthaText;
    public ImageView moonErrorIcon;
    public LinearLayout muhurthaLayout;
    public ImageView numerologyErrorIcon;
    public ImageView muhurthaErrorIcon;
    public Button btnYearly;
    public Button btnWeekly;
    public Button actionButton;
    public Button btnCareer;
    public Button btnCareerUnlock;
    public Button btnMonthlyUnlock;
    public Button btnYearlyUnlock;
    public TextView headerText;
    public RecyclerView muhurthaRecycler;
    public TextView muhurthaSummaryText;
    public Context context;
    public YourTodayPresenter presenter;
    public ImageView directionImage;
    /**
     * The selected day drives which of the two server elements is read.
     */
    public String selectedDate;
    public ImageView muhurthaIcon;
    public ImageView lockIcon;
    public ImageView iconImage;
    public RelativeLayout moonLockedLayout;
    public ImageView zodiacImage;
    public RelativeLayout numerologyLockedLayout;
    public ArrayList<MuhurthaModel> muhurthaList;
    public RelativeLayout muhurthaLockedLayout;
    public TextView moonErrorText;
    public TextView moonSignText;
    public LinearLayout numerologyContent;
    public TextView numerologyErrorText;
    public TextView moonPredictionText;
    public LinearLayout moonContent;
    public TextView muhurthaErrorText;
    public LinearLayout layoutContainer;
    public TextView luckyNumberText;
    public TextView luckyColor1Text;
    public LinearLayout layoutMonthly;
    public TextView luckyColor2Text;
    public LinearLayout layoutLove;
    public TextView luckyColor3Text;
    public TextView luckyDirectionText;
    public LinearLayout muhurthaContent;
    public TextView numerologyGuidelineText;
    public ImageView abhijitIcon;
    /**
     * Kept across calls, so a failed summary build shows the previous text.
     */
    public String muhurthaSummary = "";
    public final String doshaName;

    /**
     * Expects a JSON array of at least two objects: index 0 is read when selectedFlag is 0, index
     * 1 otherwise. A shorter array, a parse failure or a missing key lands in the outer catch and
     * shows the no-data message.
     */
    public final void loadMoonSignPrediction(int selectedFlag, String moonData) {
        try {
            JSONArray moonArray = new JSONArray(moonData);
            JSONObject remedySearch = moonArray.getJSONObject(0);
            JSONObject pastMoonData = moonArray.getJSONObject(1);
            // An "error" key in either element hides the card, even when the element that would be
            // read is fine.
            if (remedySearch.has("error") || pastMoonData.has("error")) {
                showMessage(getResources().getString(R.string.no_data), moonErrorText, layoutMonthly, moonErrorIcon);
                hideButtons(btnYearly, btnYearlyUnlock);
            } else {
                moonErrorText.setVisibility(View.GONE);
                layoutMonthly.setVisibility(View.VISIBLE);
                moonErrorIcon.setVisibility(View.GONE);
                JSONObject remedySearchPrediction;
                boolean isPurchased;
                // The date parse below throws if the formatted text does not match "yyyy-MM-dd
                // HH:mm:ss", and the outer catch then shows no data.
                if (selectedFlag == 0) {
                    remedySearchPrediction = remedySearch.getJSONObject("Prediction");
                    isPurchased = remedySearch.getBoolean("isPurchased");
                    String predictionStr = remedySearchPrediction.getString("Prediction");
                    String newCurrentDateTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(LocalDateTime.now());
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                            .parse(newCurrentDateTime);
                    String tdd = getResources().getString(R.string.string_today);
                    // The first ten characters of Date.toString() are the weekday, the month and
                    // the day of month.
                    String dd = date.toString().substring(0, 10);
                    tdd = tdd + " " + dd + ", " + getResources().getString(R.string.as_per_moonsign)
                            + Html.fromHtml(predictionStr);
                } else {
                    remedySearchPrediction = pastMoonData.getJSONObject("Prediction");
                    isPurchased = pastMoonData.getBoolean("isPurchased");
                }
                // Flag 0 always shows the content. Flag 1 shows it only when purchased, and any
                // other flag shows the locked layout.
                if (selectedFlag == 0 || (selectedFlag == 1 && isPurchased)) {
                    moonContent.setVisibility(View.VISIBLE);
                    moonLockedLayout.setVisibility(View.GONE);
                    // Only a missing "Prediction" string is caught here. A missing "Value" below
                    // still goes to the outer catch and hides the whole card.
                    try {
                        String predictionStr = remedySearchPrediction.getString("Prediction");
                        // FROM_HTML_MODE_COMPACT requires API 24 or later.
                        moonPredictionText.setText(Html.fromHtml(predictionStr,
                                Html.FROM_HTML_MODE_COMPACT));
                        highlightKeywords(moonPredictionText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    zodiacImage.setBackgroundResource(presenter.getZodiacImage(remedySearchPrediction.getString("Value")));
                    // An empty Value leaves moonSignText holding whatever it showed before.
                    if (!remedySearchPrediction.getString("Value").equals("")) {
                        String moon_sign = presenter.getMoonSign(remedySearchPrediction.getString("Value"));
                        SpannableStringBuilder str = new SpannableStringBuilder(moon_sign);
                        str.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        moonSignText.setText(str);
                        highlightKeywords(moonSignText);
                    }
                    String char_moon_sign = remedySearchPrediction.getString("Value");
                    // Passes the raw Value, even when it is empty.
                    MoEngageEventTracker.setUserAttributeMoonSign(context, char_moon_sign);

                    ProductEntry entry = new ProductEntry("Moonsign", "N/A", "N/A",
                            "N/A",
                            "N/A", "N/A",
                            "N/A", "N/A",
                            new AppCompatActivity(), null);

                    // The upsell button stays visible for unpurchased day-0 content, so free users
                    // can still buy.
                    if (isPurchased) {
                        hideButtons(btnYearly, btnYearlyUnlock);
                    } else {
                        btnYearly.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The locked state shows both the yearly and the unlock buttons.
                    moonContent.setVisibility(View.GONE);
                    btnYearly.setVisibility(View.VISIBLE);
                    btnYearlyUnlock.setVisibility(View.VISIBLE);
                    moonLockedLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        catch (Exception e) {
            showMessage(getResources().getString(R.string.no_data), moonErrorText, layoutMonthly, moonErrorIcon);
            hideButtons(btnYearly, btnYearlyUnlock);
        }

    }

    /**
     * Same two-element layout and flag rules as loadMoonSignPrediction. Each entry of
     * Prediction.Prediction needs MType, MStart and MEnd.
     */
    public final void loadMuhurthaPrediction(int selectedFlag, String muhurthaData) {
        try {
            JSONArray muhurthaArray = new JSONArray(muhurthaData);
            JSONObject remedySearch = muhurthaArray.getJSONObject(0);
            JSONObject pastMuhurthaData = muhurthaArray.getJSONObject(1);
            if (remedySearch.has("error") || pastMuhurthaData.has("error")) {
                muhurthaLayout.setVisibility(View.GONE);
                showMessage(getResources().getString(R.string.no_data), muhurthaErrorText, muhurthaContent, muhurthaErrorIcon);
                hideButtons(btnWeekly, actionButton);
            } else {
                muhurthaErrorIcon.setVisibility(View.GONE);
                muhurthaErrorText.setVisibility(View.GONE);
                muhurthaContent.setVisibility(View.VISIBLE);
                muhurthaLayout.setVisibility(View.VISIBLE);
                JSONObject preview;
                boolean isPurchased;
                if (selectedFlag == 0) {
                    preview = remedySearch.getJSONObject("Prediction");
                    isPurchased = remedySearch.getBoolean("isPurchased");
                } else {
                    preview = pastMuhurthaData.getJSONObject("Prediction");
                    isPurchased = pastMuhurthaData.getBoolean("isPurchased");
                }
                JSONArray previewArray = preview.getJSONArray("Prediction");
                ArrayList<PanchangaModel> panchangaList = new ArrayList<>();
                if (selectedFlag == 0 || (selectedFlag == 1 && isPurchased)) {
                    ArrayList<String> typeList;
                    HashSet<String> set;
                    ArrayList<Integer> count;
                    set = new HashSet<>();
                    typeList = new ArrayList<>();
                    count = new ArrayList<>();
                    muhurthaRecycler.setVisibility(View.VISIBLE);
                    muhurthaLockedLayout.setVisibility(View.GONE);
                    String str;
                    for (int i = 0; i < previewArray.length(); i++) {
                        str = previewArray.getJSONObject(i).getString("MType");
                        String start = previewArray.getJSONObject(i).getString("MStart");
                        String end = previewArray.getJSONObject(i).getString("MEnd");
                        typeList.add(str);
                        set.add(str);
                        PanchangaModel panchanga = new PanchangaModel(str, start, end);
                        panchangaList.add(panchanga);
                    }
                    // Keeps each MType once, in first-seen order, so the list and summary follow
                    // the server order. For example, A, B, A gives [A, B].
                    ArrayList<String> types = new ArrayList<>();
                    for (String x : typeList) {
                        if (!types.contains(x)) {
                            types.add(x);
                        }
                    }
                    // Groups start/end times under their type, keeping input order within each
                    // type. For example, A(t1), B(t2), A(t3) gives A to [t1, t3] and B to [t2].
                    HashMap<String, ArrayList<MuhurthaTimeModel>> panchangaMap = new HashMap<>();
                    for (int i = 0; i < panchangaList.size(); i++) {
                        if (panchangaMap.containsKey(panchangaList.get(i).getType())) {
                            ArrayList muhurthaTimeList = panchangaMap.get(panchangaList.get(i).getType());
                            MuhurthaTimeModel muhurthaTime = new MuhurthaTimeModel(panchangaList.get(i).getStart(),
                                    panchangaList.get(i).getEnd());
                            muhurthaTimeList.add(muhurthaTime);
                            panchangaMap.put(panchangaList.get(i).getType(), muhurthaTimeList);
                        } else {
                            ArrayList muhurthaTimeList = new ArrayList<>();
                            MuhurthaTimeModel muhurthaTime = new MuhurthaTimeModel(panchangaList.get(i).getStart(),
                                    panchangaList.get(i).getEnd());
                            muhurthaTimeList.add(muhurthaTime);
                            panchangaMap.put(panchangaList.get(i).getType(), muhurthaTimeList);
                        }
                    }
                    // This local shadows the field; the field is assigned from it further down.
                    ArrayList<MuhurthaModel> muhurthaList = new ArrayList<>();
                    for (int i = 0; i < types.size(); i++) {
                        MuhurthaModel muhurtha = new MuhurthaModel(types.get(i), panchangaMap.get(types.get(i)));
                        muhurthaList.add(muhurtha);
                    }
                    for (String s : set) {
                        count.add(Collections.frequency(typeList, s));
                    }
                    int muhurthaTypes = types.size();
                    try {
                        // With more than two types, only the first two are named and the rest are
                        // counted. Five types read as "A, B and 3 others"; two types read as "A
                        // and B".
                        if (types.size() > 1) {
                            if (types.size() > 2) {
                                muhurthaSummary = getResources().getString(R.string.you_have_muhurthas) + types.get(0)
                                        + ", " + types.get(1)
                                        + getResources().getString(R.string.and)
                                        + (muhurthaTypes - 2)
                                        + getResources().getString(R.string.others_today);
                            } else {
                                muhurthaSummary = getResources().getString(R.string.you_have_muhurthas) + types.get(0)
                                        + getResources().getString(R.string.and) + types.get(1)
                                        + getResources().getString(R.string.muhurtha_today);
                            }
                            muhurthaSummaryText
                                    .setTextColor(getResources()
                                            .getColor(R.color.textcolorhometabbrowinish));
                            muhurthaIcon.setImageResource(R.drawable.ic_muhurta);
                        } else if (types.size() == 1) {
                            // With one type, previewArray's first MType equals types.get(0).
                            muhurthaSummary = getResources().getString(R.string.you_have_muhurthas)
                                    + previewArray.getJSONObject(0).getString("MType")
                                    + getResources().getString(R.string.muhurtha_today);
                            muhurthaSummaryText
                                    .setTextColor(getResources()
                                            .getColor(R.color.textcolorhometabbrowinish));
                            muhurthaIcon.setImageResource(R.drawable.ic_muhurta);
                        } else {
                            // Zero types only happens when the Prediction array is empty; the icon
                            // switches to the "over" variant.
                            muhurthaSummary = getResources()
                                    .getString(R.string.you_have_no_muhurtha);
                            muhurthaSummaryText.setTextColor(getResources().getColor(R.color.textbrown));
                            muhurthaIcon.setImageResource(R.drawable.ic_muhurtaover);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    muhurthaSummaryText.setText(muhurthaSummary);
                    // A new layout manager and adapter are attached on every call, replacing the
                    // previous ones.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    muhurthaRecycler.setLayoutManager(linearLayoutManager);
                    // The recycler's own size must not depend on the number of muhurtha rows.
                    muhurthaRecycler.setHasFixedSize(true);
                    ArrayList<PanchangaModel> list = new ArrayList<>();
                    // Stores the list the adapter shows, so other members of this class can read
                    // it.
                    this.muhurthaList = muhurthaList;
                    // hostActivity must be set before this runs. The adapter is built on it, not
                    // on this fragment's context.
                    MuhurthaAdapter muhurthaAdapter = new MuhurthaAdapter(hostActivity, muhurthaList);
                    muhurthaRecycler.setAdapter(muhurthaAdapter);
                    muhurthaAdapter.notifyDataSetChanged();
                    ProductEntry entry = new ProductEntry("Muhurtha", "N/A", "N/A",
                            "N/A",
                            "N/A", "N/A",
                            "N/A", "N/A",
                            new AppCompatActivity(), null);

                    if (isPurchased) {
                        hideButtons(btnWeekly, actionButton);
                    } else {
                        btnWeekly.setVisibility(View.VISIBLE);
                    }
                    // This runs after the purchase check and overrides it: an empty list always
                    // hides btnWeekly and shows the "no muhurtha" text.
                    if (previewArray.length() == 0) {
                        btnWeekly.setVisibility(View.GONE);
                        noMuhurthaText.setVisibility(View.VISIBLE);
                    } else {
                        noMuhurthaText.setVisibility(View.GONE);
                        if (!isPurchased) {
                            btnWeekly.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // The locked state offers actionButton instead of btnWeekly.
                    muhurthaRecycler.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                    btnWeekly.setVisibility(View.GONE);
                    muhurthaLockedLayout.setVisibility(View.VISIBLE);
                    noMuhurthaText.setVisibility(View.GONE);

                }
            }
        }

        catch (Exception e) {
            muhurthaLayout.setVisibility(View.GONE);
            showMessage(getResources().getString(R.string.no_data), muhurthaErrorText, muhurthaContent, muhurthaErrorIcon);
            hideButtons(btnWeekly, actionButton);
        }
    }

    /**
     * Same two-element layout and flag rules as loadMoonSignPrediction. Both branches read the
     * nested Prediction.Prediction object, which must hold LuckyNumber, LuckyDirection and
     * NumerologyGuidelineForTheDay.
     */
    public final void loadNumerologyPrediction(int selectedFlag, String numerologyData) {
        try {
            JSONArray numerologyArray = new JSONArray(numerologyData);
            JSONObject remedySearch = numerologyArray.getJSONObject(0);
            JSONObject pastNumerologyData = numerologyArray.getJSONObject(1);
            if (remedySearch.has("error") || pastNumerologyData.has("error")) {
                showMessage(getResources().getString(R.string.no_data), numerologyErrorText, layoutLove, numerologyErrorIcon);
                hideButtons(btnCareer, btnCareerUnlock);
            } else {
                numerologyErrorIcon.setVisibility(View.GONE);
                numerologyErrorText.setVisibility(View.GONE);
                numerologyContent.setVisibility(View.VISIBLE);
                layoutLove.setVisibility(View.VISIBLE);
                JSONObject guidelineSearch;
                boolean isPurchased;
                if (selectedFlag == 0) {
                    guidelineSearch = remedySearch.getJSONObject("Prediction").getJSONObject("Prediction");
                    isPurchased = remedySearch.getBoolean("isPurchased");
                    // The date parse below throws if the formatted text does not match "yyyy-MM-dd
                    // HH:mm:ss", and the outer catch then shows no data.
                    String newCurrentDateTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(LocalDateTime.now());

                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                            .parse(newCurrentDateTime);
                    String tdd = getResources().getString(R.string.string_today);
                    String dd = date.toString().substring(0, 10);
                    String predictionStr = guidelineSearch.getString("NumerologyGuidelineForTheDay");
                    tdd = tdd + " " + dd + ", " + getResources().getString(R.string.as_per_numerology)
                            + predictionStr;
                } else {
                    guidelineSearch = pastNumerologyData.getJSONObject("Prediction");
                    guidelineSearch = guidelineSearch.getJSONObject("Prediction");
                    isPurchased = pastNumerologyData.getBoolean("isPurchased");
                }
                if (selectedFlag == 0 || (selectedFlag == 1 && isPurchased)) {
                    numerologyContent.setVisibility(View.VISIBLE);
                    numerologyLockedLayout.setVisibility(View.GONE);
                    String str = guidelineSearch.getString("LuckyNumber");
                    luckyNumberText.setText(str);
                    // The colours and the direction are derived from the lucky number string.
                    LuckyColorModel luckyModel = getLuckyColor(guidelineSearch.getString("LuckyNumber"));
                    luckyColor1Text.setText(luckyModel.getColorText1());
                    luckyColor2Text.setText(luckyModel.getColorText2());
                    // An empty third colour name hides the third chip. Only the first two chips
                    // are always shown.
                    if (luckyModel.getColorText3().equals("")) {
                        luckyColor3Text.setVisibility(View.GONE);
                    } else {
                        luckyColor3Text.setText(luckyModel.getColorText3());
                        luckyColor3Text.setVisibility(View.VISIBLE);
                        luckyColor3Text.setBackground(getResources().getDrawable(luckyModel.getColor3()));
                        // Text colour follows the chip colour name so the label stays readable.
                        // Light chips (white, yellow, cream, milky) get the divider colour, gray
                        // gets secondary_text, and every other name gets white. Matching is exact
                        // string equality with these resources.
                        if (luckyModel.getColorText3().equals(getResources().getString(R.string.WHITE))
                                || luckyModel.getColorText3().equals(getResources().getString(R.string.YELLOW))
                                || luckyModel.getColorText3().equals(getResources().getString(R.string.CREAM))
                                || luckyModel.getColorText3().equals(getResources().getString(R.string.MILKY))) {
                            luckyColor3Text.setTextColor(getResources().getColor(R.color.divider));
                        } else if (luckyModel.getColorText3().equals(getResources().getString(R.string.GRAY))) {
                            luckyColor3Text.setTextColor(getResources().getColor(R.color.secondary_text));
                        } else {
                            luckyColor3Text.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                    // hostActivity must be non-null here, or the exception falls to the outer
                    // catch and the card shows no data.
                    luckyColor1Text.setBackground(ContextCompat.getDrawable(hostActivity, luckyModel.getColor1()));
                    luckyColor2Text.setBackground(ContextCompat.getDrawable(hostActivity, luckyModel.getColor2()));
                    // setRotation takes degrees, so getDirection() is applied as an angle of the
                    // arrow image.
                    directionImage.setRotation(luckyModel.getDirection());

                    if (luckyModel.getColorText1().equals(getResources().getString(R.string.WHITE))
                            || luckyModel.getColorText1().equals(getResources().getString(R.string.YELLOW))
                            || luckyModel.getColorText1().equals(getResources().getString(R.string.CREAM))
                            || luckyModel.getColorText1().equals(getResources().getString(R.string.MILKY))) {
                        luckyColor1Text.setTextColor(getResources().getColor(R.color.divider));
                    } else if (luckyModel.getColorText1().equals(getResources().getString(R.string.GRAY))) {
                        luckyColor1Text.setTextColor(getResources().getColor(R.color.secondary_text));
                    } else {
                        luckyColor1Text.setTextColor(getResources().getColor(R.color.white));
                    }
                    if (luckyModel.getColorText2().equals(getResources().getString(R.string.WHITE))
                            || luckyModel.getColorText2().equals(getResources().getString(R.string.YELLOW))
                            || luckyModel.getColorText2().equals(getResources().getString(R.string.CREAM))
                            || luckyModel.getColorText2().equals(getResources().getString(R.string.MILKY))) {
                        luckyColor2Text.setTextColor(getResources().getColor(R.color.divider));
                    } else if (luckyModel.getColorText2().equals(getResources().getString(R.string.GRAY))) {
                        luckyColor2Text.setTextColor(getResources().getColor(R.color.secondary_text));
                    } else {
                        luckyColor2Text.setTextColor(getResources().getColor(R.color.white));
                    }
                    String str10 = guidelineSearch.getString("LuckyDirection");
                    luckyDirectionText.setText(str10);
                    String numerology_guidline = guidelineSearch.getString("NumerologyGuidelineForTheDay");
                    numerologyGuidelineText.setText(Html.fromHtml(numerology_guidline));
                    highlightKeywords(numerologyGuidelineText);
                    // Unpurchased content keeps the career upsell button visible.
                    if (isPurchased) {
                        hideButtons(btnCareer, btnCareerUnlock);
                    } else {
                        btnCareer.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The locked state shows the unlock button and the locked layout and does not
                    // change btnCareer.
                    numerologyContent.setVisibility(View.GONE);
                    btnCareerUnlock.setVisibility(View.VISIBLE);
                    numerologyLockedLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        catch (Exception e) {
            // getResources() needs the fragment to be attached. If it is not, this call throws out
            // of the catch as well.
            showMessage(getResources().getString(R.string.no_data), numerologyErrorText, layoutLove, numerologyErrorIcon);
            hideButtons(btnCareer, btnCareerUnlock);
        }
    }


}
