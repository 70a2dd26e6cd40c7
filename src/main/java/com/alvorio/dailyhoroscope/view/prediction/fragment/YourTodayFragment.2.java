package com.alvorio.dailyhoroscope.view.prediction.fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.ProductEntry;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.YourOrdersActivity;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener;
import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.helper.PriceApiResponseListener;
import com.alvorio.dailyhoroscope.view.helper.YourTodayListener;
import com.alvorio.dailyhoroscope.view.helper.YourTodayPresenter;
import com.alvorio.dailyhoroscope.view.prediction.activity.PCOLActivity;
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ApiDataProcess;
import com.alvorio.dailyhoroscope.view.subscription.SubscriptionList;
import com.alvorio.freehoroscope.astrology.R;
import com.google.firebase.auth.FirebaseAuth;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the daily view: dasa status, mantra predictions and purchase entry points, with
 * keywords in the shown text turned into clickable links.
 */
public class YourTodayFragment extends Fragment implements YourTodayListener {
    public Context context;
    public TextView headerText, lunarText, detailText, dateText, infoText, headingText, titleText, mantraSmallText, longMantraText, mantraErrorText,
            dasaText, currentMoonSignText, deityText;
    public Button actionButton, btnCareerUnlock, btnHealthUnlock, btnDailyUnlock, btnHealth, btnLoveUnlock;
    public ImageView iconImage, lockIcon, dashaIcon, errorImage, headerImage;
    public NestedScrollView scrollView;
    public YourTodayPresenter presenter;
    public String dasaLord;
    /**
     * Static, so every instance of this fragment shares the one activity last assigned here.
     */
    public static AppCompatActivity activity;
    public AppCompatSpinner boySpinner;
    public LinearLayout cartEmptyLayout, layoutCareer, bottomLayout, contentLayout;
    /**
     * Zero takes the direct route in startPurchase and handlePriceResponse, with no price request
     * and no JSON parsing; any other value fetches a price first.
     */
    public int purchaseMode = 0;
    public final String branchEventName;
    public String selectedDate, currentSelection;
    public CircleImageView profileImage;
    public RelativeLayout dailyLayout;
    public final String doshaName;
    public String[] linkKeywords;
    public DatabaseHandler databaseHandler;
    public UserVarients defaultUser;
    public ApiDataProcess apiDataProcess;

    /**
     * In mode 0 this calls handlePriceResponse with an empty string, which is safe only because
     * mode 0 never parses it.
     */
    public final void startPurchase(String sku) {
        if (purchaseMode == 0) {
            System.currentTimeMillis();
            StaticMethods.GetServerUserId(context);
            StaticMethods.getLanguageCode(context);
            currentSelection = sku;
            handlePriceResponse("");
        } else if (StaticMethods.isNetworkAvailable(context)) {
            currentSelection = "";
            // The string is "true" under exactly the condition that sends mode 0 to
            // SubscriptionList in handlePriceResponse.
            String user_SignintStatus = (FirebaseAuth.getInstance().f_3 == null || !FirebaseAuth.getInstance().f_3.Z0()) ? "true" : "false";
            currentSelection = sku;
            // An empty product coupon falls back to "Flat0", the same value passed as the second
            // coupon argument below.
            String str = StaticMethods.getProductCoupon(context, sku).equals("") ? "Flat0" : StaticMethods.getProductCoupon(context, currentSelection);
            final String finalUserSignStatus = user_SignintStatus;
            PriceApiResponseListener priceApiResponse = new PriceApiResponseListener((PriceApiResponseListener.PriceResponseCallback) priceResponse -> {
                BranchEventTracker.setInitiatePurchaseEvent(context, branchEventName, sku);
                handlePriceResponse(priceResponse);
                MoEngageEventTracker.setBuyNowActions(context, sku, "Subscribe Now");
            });
            priceApiResponse.getProductPriceResponse(activity, currentSelection, str, "Flat0", finalUserSignStatus);
        } else {
            // With no network in a nonzero mode, no price request is made and only the retry
            // message is shown.
            StaticMethods.retry(context, LauncherActivity.Companion.getInstance().internetErrorText);
        }
    }
    public final void openOrders() {
        startActivity(new Intent(context, YourOrdersActivity.class));
        activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
    }
    /**
     * In a nonzero mode the response must be a JSON object with userSignedInStatus, pricing and
     * sku; a missing key or bad JSON is logged and nothing is shown.
     */
    public final void handlePriceResponse(String priceResponse) {
        try {
            if (purchaseMode == 0) {
                if (FirebaseAuth.getInstance().f_3 == null || !FirebaseAuth.getInstance().f_3.Z0()) {
                    startActivity(new Intent(activity, SubscriptionList.class));
                } else {
                    // The "TodayContent" marker is set before the link dialog opens.
                    AppConstants.userSignIn = "TodayContent";
                    Context context = this.context;
                    DialogUtils.showGoogleLinkDialog(context, false);
                }
            } else {
                JSONObject priceObj = new JSONObject(priceResponse);
                if (priceObj.getString("userSignedInStatus").equals("true")) {
                    showPurchaseDialog(priceObj.getString("pricing"), priceObj.getString("sku"));
                } else {
                    AppConstants.userSignIn = "TodayContent";
                    Context context = this.context;
                    DialogUtils.showGoogleLinkDialog(context, false);
                }
            }
        } catch (JSONException priceException) {
            priceException.printStackTrace();
        }
    }
    public final void scrollToView(View view) {
        scrollView.scrollTo(0,view.getTop());
        view.isFocusableInTouchMode();
        view.isFocusable();
        view.requestFocus();
        view.isFocusableInTouchMode();
        view.isFocusable();
    }
    /**
     * Order of checks matters: in-app products win over subscriptions, then the "LI" id, and
     * anything else goes to the cart.
     */
    public final void onProductSelected(String linkId, String sku) {
        StaticMethods.pickCountryCode(context);
        Set<String> productKeys = StaticMethods.getInappProducts(activity);
        Set<String> subscriptionKeys = StaticMethods.getSubscriptionProducts(activity);
        if(productKeys.contains(linkId)){
            // Request key of the form "<millis>-<server user id>".
            String str = System.currentTimeMillis()+"-"+StaticMethods.GetServerUserId(context);
            defaultUser =  StaticMethods.getDefaultUser(context);
           // Temp users are cleared before the default user is added, so only that one user
           // remains in the temp table.
           databaseHandler. deleteTempUsers();
            databaseHandler. addTempNewUser(defaultUser);
           String langCode=  StaticMethods.getLanguageCode(context);
            SharedPreferenceMethods.removeBoolean(context,"consultancyPurchase");
            StaticMethods.callGetHash(context, linkId, str,langCode,"today",branchEventName,0);
        } else if (subscriptionKeys.contains(linkId)) {
            startActivity(new Intent(activity, SubscriptionList.class).putExtra("sku", linkId));
        } else if (linkId.equals("LI")) {
            startActivity(new Intent(activity, PCOLActivity.class));
            activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        } else {
            new AddtoCartListener().AddtoCartListener(activity, context, activity.findViewById(R.id.interneterror), linkId, sku, false, "buy_now");
        }
        // Tracked for every branch, including the cart fallback.
        MoEngageEventTracker.setBuyNowActions(activity, linkId, "Highlighted Text");
    }
    public final void showDasaStatus(JSONObject data) {
        JSONArray jsonArray = null;
        int dasaLordId;
        try {
            jsonArray = new JSONArray(data.getString("Dasa"));
        } catch (JSONException dasaJson) {
            dasaJson.printStackTrace();
        }

        // The first entry whose "To" date is after today wins and ends the loop. Entries already
        // ended set the "no dasa" state, which a later current entry overwrites. If none is
        // current, "no dasa" remains; an empty array leaves the views untouched.
        for (int counter = 0; counter < jsonArray.length(); ++counter) {
            try {
                String whichDate = "To";
                String toDate = jsonArray.getJSONObject(counter).getString(whichDate);
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);

                // Formatting today and parsing it back drops the time of day, so the comparison is
                // by whole days. An entry ending today counts as over.
                String dateStr1 = inputFormat.format(new Date());
                String dateStr2 = toDate;

                Date toDate1 = inputFormat.parse(dateStr2);
                Date today = inputFormat.parse(dateStr1);

                outputFormat.format(toDate1);
                int gt = toDate1.compareTo(today);
                if (gt > 0) {
                    // A numeric LordID is preferred over the Lord name when both could be present.
                    if(jsonArray.getJSONObject(counter).has("LordID")) {
                     dasaLordId= jsonArray.getJSONObject(counter).getInt("LordID");
                        dasaLord =presenter. getDasa(String.valueOf(dasaLordId));
                    }else {
                        dasaLord = presenter.getDasa(jsonArray.getJSONObject(counter).getString("Lord"));
                    }
                    String basicDasa = String.format(getResources().getString(R.string.you_are_going_through),dasaLord,presenter.getDasaMonth(toDate));
                    dasaText.setText(basicDasa);
                    highlightKeywords(dasaText);

                    dasaText.setTextColor(getResources().getColor(R.color.textcolorhometabbrowinish));
                    dashaIcon.setImageResource(R.drawable.ic_dasha);
                    MoEngageEventTracker.setUserAttributeDasa(context,dasaLord);
                    break;
                } else {
                    dasaText.setText(getResources().getString(R.string.no_dasa));
                    dasaText.setTextColor(getResources().getColor(R.color.textbrown));
                    dashaIcon.setImageResource(R.drawable.ic_dashaover);
                }
            } catch (Exception loopException) {
                loopException.printStackTrace();
            }
        }
    }
    /**
     * Each keyword in linkKeywords becomes a clickable dark orange span, and each stretch of text
     * is claimed by at most one keyword. linkKeywords must not be null.
     */
    public final void highlightKeywords(TextView textview) {
        String text = textview.getText().toString().toLowerCase().trim();
        ArrayList<com.gainwise.linker.a> keywordList = new ArrayList<>();
        // Keywords are deduplicated after trimming and lowercasing; the first spelling seen is
        // kept.
        for (String keyword : linkKeywords) {
            boolean isNew = true;
            for (com.gainwise.linker.a pair : keywordList) {
                if (pair.a.toLowerCase().trim().equals(keyword.toLowerCase().trim())) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) keywordList.add(new com.gainwise.linker.a(keyword.trim()));
        }
        Log.i("LinkerLib", "addList finished");

        for (com.gainwise.linker.a pair : keywordList) {
            pair.d = true;
        }
        int keywordColor = ContextCompat.getColor(context, R.color.darkorange);
        for (com.gainwise.linker.a pair : keywordList) {
            pair.c = keywordColor;
        }

        com.gainwise.linker.d call = new com.gainwise.linker.d() {};
        // The search text and this spannable are both trimmed, so offsets found in one line up
        // with the other.
        SpannableString spannableText = new SpannableString(textview.getText().toString().trim());

        // Sorted keywords are matched in order, and ranges taken earlier block later matches that
        // start inside them, so this order decides which keyword wins overlapping text.
        Collections.sort(keywordList, new com.gainwise.linker.b());

        ArrayList<com.gainwise.linker.e> usedIndices = new ArrayList<>();
        for (int counter = 0; counter < keywordList.size(); counter++) {
            ArrayList<com.gainwise.linker.e> indexList = keywordList.get(counter).b;
            String term = keywordList.get(counter).a.toLowerCase();
            Log.i("Linkeroo33", "word " + term);
            // A negative start index makes indexOf search from the beginning.
            int lastIndex = -2;
            // Start of the previous match, used to stop when the search no longer advances
            int previousIndex = 0;
            do {
                int tempIndex = text.toLowerCase().indexOf(term.toLowerCase(), lastIndex);
                if (tempIndex == -1 || previousIndex == tempIndex) break;
                com.gainwise.linker.e newIndex = new com.gainwise.linker.e(tempIndex, tempIndex + term.length());
                boolean noOverlap = true;
                if (usedIndices.size() != 0) {
                    for (int j = 0, jSize = usedIndices.size(); j < jSize; j++) {
                        int potentialSpanStart = tempIndex;
                        int startBoundary = usedIndices.get(j).a;
                        int endBoundary = usedIndices.get(j).b;
                        // Only the start of a new match is tested, so a match that begins before a
                        // used range and runs into it is still accepted.
                        if (potentialSpanStart >= startBoundary && potentialSpanStart < endBoundary) {
                            noOverlap = false;
                            break;
                        }
                    }
                    if (noOverlap) {
                        indexList.add(newIndex);
                        usedIndices.add(newIndex);
                    }
                    // The search resumes after the whole match, so matches of one term never
                    // overlap; for example, "aa" in "aaaa" is found at 0 and 2.
                    lastIndex = tempIndex + term.length();
                    previousIndex = tempIndex;
                } else {
                    usedIndices.add(newIndex);
                    indexList.add(newIndex);
                    lastIndex = tempIndex + term.length();
                }
            } while (true);
            String word = keywordList.get(counter).a;
            ArrayList<com.gainwise.linker.e> list = keywordList.get(counter).b;
            Log.i("LinkerLib", "indexList size: " + list.size());

            for (int i1 = 0; i1 < list.size(); i1++) {
                spannableText.setSpan(new com.gainwise.linker.c(word, call, keywordList.get(counter).d, keywordList.get(counter).c),
                        list.get(i1).a,
                        list.get(i1).b,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // LinkMovementMethod is what lets the clickable spans receive taps; the transparent
        // highlight hides the tap-selection colour.
        textview.setHighlightColor(Color.TRANSPARENT);
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        textview.setText(spannableText, TextView.BufferType.SPANNABLE);
    }
    /**
     * The response is an array whose element 0 serves tab 0 and element 1 serves every other tab.
     * An "error" key in either element, a missing key, or fewer than two elements all end in the
     * same no-data state.
     */
    public final void showPrediction (int currentTab,String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject currentPredictionObj;
            JSONObject otherPredictionObj = jsonArray.getJSONObject(0);
            JSONObject activatePredictionObj = jsonArray.getJSONObject(1);
            boolean forecastPurchaseStatus;
            if (!otherPredictionObj.has("error") && !activatePredictionObj.has("error")) {
                errorImage.setVisibility(View.GONE);
                mantraErrorText.setVisibility(View.GONE);
                layoutCareer.setVisibility(View.VISIBLE);
                if (currentTab == 0) {
                    currentPredictionObj = otherPredictionObj.getJSONObject("Prediction");
                    forecastPurchaseStatus = otherPredictionObj.getBoolean("isPurchased");
                } else {
                    currentPredictionObj = activatePredictionObj.getJSONObject("Prediction");
                    forecastPurchaseStatus = activatePredictionObj.getBoolean("isPurchased");
                }
                // Tab 0 always shows the mantra, tab 1 only once purchased, and any other tab
                // always shows the locked layout.
                if (currentTab != 0 && (currentTab != 1 || !forecastPurchaseStatus)) {
                    bottomLayout.setVisibility(View.GONE);
                    btnHealth.setVisibility(View.VISIBLE);
                    btnHealthUnlock.setVisibility(View.VISIBLE);
                    dailyLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    dailyLayout.setVisibility(View.GONE);
                    JSONObject mantraPrediction = currentPredictionObj.getJSONObject("Prediction");
                    deityText.setText(mantraPrediction.getString("Deity"));
                    mantraSmallText.setText(mantraPrediction.getString("DietyMantraSmall"));
                    longMantraText.setText(mantraPrediction.getString("DietyMantraBig"));
                    highlightKeywords(mantraSmallText);
                    highlightKeywords(longMantraText);
                    // DeityID is preferred for the image, with the deity name as the fallback key.
                    Drawable imageDrawable = mantraPrediction.has("DeityID") ? getResources().getDrawable(getGodImageRes(
                            mantraPrediction.getString("DeityID")
                    )) : getResources().getDrawable(getGodImageRes(
                            mantraPrediction.getString("Deity")
                    ));
                    profileImage.setImageDrawable(imageDrawable);
                    new ProductEntry("Mantra", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", new AppCompatActivity(), null);
                    if (forecastPurchaseStatus) {
                        hideButtons(btnHealth, btnHealthUnlock);
                    } else {
                        btnHealth.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                showMessage(getResources().getString(R.string.no_data), mantraErrorText, layoutCareer, errorImage);
                hideButtons(btnHealth, btnHealthUnlock);
            }
        } catch (Exception predictionException) {
            showMessage(getResources().getString(R.string.no_data), mantraErrorText, layoutCareer, errorImage);
            hideButtons(btnHealth, btnHealthUnlock);
        }
    }


}
