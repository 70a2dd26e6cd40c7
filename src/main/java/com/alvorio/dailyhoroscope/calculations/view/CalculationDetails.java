/*
 * Activity that shows the current user profile's calculations as tabs over a CustomViewPager and
 * limits non-subscribers to a timed free view. onCreate reads the profile, the subscription flag
 * and the start tab from the Intent, and the trial length from the app config JSON. It then posts
 * a check two seconds later: if the "alreadyviewed" preference is set, it asks the user to
 * subscribe at once; otherwise it starts a countdown of trialPeriod that sets the preference and
 * then asks. Both dialogs show only while MyApplication reports the activity visible, which the
 * lifecycle methods keep current through activityResumed and activityPaused.
 */
package com.alvorio.dailyhoroscope.calculations.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.alvorio.dailyhoroscope.MyApplication;
import com.alvorio.dailyhoroscope.adapter.calculation.CalculationPagerAdapter;
import com.alvorio.dailyhoroscope.data.db.DatabaseHelper;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.UserProfile;
import com.alvorio.dailyhoroscope.utils.AppUtils;
import com.alvorio.dailyhoroscope.view.helper.CustomViewPager;
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;
import com.alvorio.dailyhoroscope.view.subscription.SubscriptionList;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;

public class CalculationDetails extends BaseActivity {

    int selectedPosition=0;
    private TabLayout tabLayout;
    private CalculationPagerAdapter pagerAdapter;
    /**
     * Static, so it outlives this activity; onDestroy clears it only when it still holds this
     * instance's pager.
     */
    public static CustomViewPager viewPager;
    /**
     * Set from AppUtils.getCurrentUserProfile in each onCreate and used for the toolbar title.
     */
    public static UserProfile calculation;
    /**
     * Taken from the "isSubscribed" Intent extra, false when absent; when true, the posted check
     * does nothing.
     */
    private boolean subscribed=false;
    private Handler handler;
    /**
     * Trial length in milliseconds: 100000 unless the config supplies trial_period_in_minutes.
     */
    public long trialPeriod=100000;


    public CalculationDetails() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyApplication.activityPaused();
        // Drops the pending subscription check so it cannot run after the user backs out, as long
        // as it has not fired yet.
        handler.removeCallbacksAndMessages(null);
        MyApplication.activityPaused();
        overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scme_details);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, this.getString(R.string.title_calculation), null);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
        calculation = AppUtils.getCurrentUserProfile(this);
        subscribed = this.getIntent().getBooleanExtra("isSubscribed",false);
        // selectedPosition is read only when the action bar exists and a non-null
        // "calculationTitle" extra is present; otherwise tab 0 is shown. The title is the profile
        // name, not that extra.
        if (getSupportActionBar() != null && getIntent().hasExtra("calculationTitle") && getIntent().getStringExtra("calculationTitle") != null) {
            getSupportActionBar().setTitle(""+calculation.getName());
            selectedPosition = getIntent().getIntExtra("selectedPosition", 0);
        }
        try {
            // Minutes to milliseconds: a config value of "5" gives 5 * 60 * 1000 = 300000. On a
            // JSONException the default of 100000 stays.
            trialPeriod = Integer.parseInt(AppUtils.getConfigJson().getString("trial_period_in_minutes")) * 60 * 1000;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        toolbar.setNavigationIcon(R.drawable.backarrow);
        // Finishes with the same exit transition that onBackPressed uses.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.activityPaused();
                finish();
                overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);

            }
        });
        try {
            handler = new Handler();
            // Runs 2000 ms after onCreate on a Handler created on the main thread, so the dialogs
            // below are built on the UI thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!subscribed) {
                        // A trial already used up on an earlier visit leads straight to the
                        // subscribe prompt, with no countdown.
                        if (SharedPreferenceMethods.getBoolean(CalculationDetails.this,"alreadyviewed")) {
                            AlertDialog.Builder dialogBuilder1 = new AlertDialog.Builder(CalculationDetails.this);
                            dialogBuilder1.setTitle(  "Subscribe now?");
                            dialogBuilder1.setMessage( "Your free plan is expired, pls subscribe to view the rest.");
                            // Both buttons finish this activity; yes opens SubscriptionList first.
                            dialogBuilder1.setPositiveButton(android.R.string.yes, new DialogInterface .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(getBaseContext(), SubscriptionList.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            dialogBuilder1.setNegativeButton(android.R.string.no, new DialogInterface .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            // Not cancelable, so the user must pick yes or no and cannot return to
                            // the tabs with back or an outside tap.
                            dialogBuilder1.setCancelable(false);
                            dialogBuilder1.setIcon(android.R.drawable.ic_dialog_alert);
                            try{
                            // Shown only if this activity is not finishing and MyApplication
                            // reports it visible; otherwise the prompt is skipped for this visit.
                            // BadTokenException is caught in case the window token is no longer
                            // valid.
                            if(!isFinishing()) {
                                if (MyApplication.isActivityVisible())
                                    dialogBuilder1.show();
                            }
                            }catch (WindowManager.BadTokenException e1){
                                e1.printStackTrace();
                            }
                        } else {
                            // Ticks every 10000 ms, but onTick is empty, so only onFinish, after
                            // trialPeriod, has an effect.
                            CountDownTimer countDownTimer=new CountDownTimer(trialPeriod, 10000) {

                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    // Written before the dialog, so even when the dialog is
                                    // skipped, a non-subscriber's next visit gets the immediate
                                    // prompt.
                                    SharedPreferenceMethods.setBoolean(CalculationDetails.this,"alreadyviewed",true);
                                    AlertDialog.Builder dialogBuilder1 = new AlertDialog.Builder(CalculationDetails.this);
                                    dialogBuilder1.setTitle("Free Subscription Expired");
                                    dialogBuilder1.setMessage("Subscribe now?");
                                    dialogBuilder1.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(getBaseContext(), SubscriptionList.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    dialogBuilder1.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                                    dialogBuilder1.setCancelable(false);
                                    dialogBuilder1.setIcon(android.R.drawable.ic_dialog_alert);
                                    try{
                                    if(!isFinishing()) {
                                        if (MyApplication.isActivityVisible())
                                            dialogBuilder1.show();
                                    }
                                    }catch(WindowManager.BadTokenException e1){
                                        e1.printStackTrace();
                                    }
                                }
                            };
                            countDownTimer.start();
                        }
                    }
                }
            }, 2000);
        }
        catch(Exception e){

        }
        viewPager = findViewById(R.id.vp_calculation);
        pagerAdapter = new CalculationPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Keeps up to 17 pages on each side of the current one alive, so tab fragments are not
        // destroyed when swiping between them.
        viewPager.setOffscreenPageLimit(17);
        tabLayout = findViewById(R.id.tl_calculation);
        tabLayout.setupWithViewPager(viewPager);
        String[] tabTitles = getResources().getStringArray(R.array.calculationGridTitles);
        // Added alongside the listener that setupWithViewPager already registers to switch pages
        // on tab taps.
        tabLayout.addOnTabSelectedListener(new CalculationTabListener(this));
        // Moves the tab indicator and then the pager to the start tab chosen from the Intent.
        tabLayout.setScrollPosition(selectedPosition, 0, true);
        viewPager.setCurrentItem(selectedPosition);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.activityPaused();
        if(pagerAdapter!=null){
            pagerAdapter=null;
        }
        // Compared by identity, so a static pager set by a newer instance of this activity is not
        // cleared.
        if (viewPager != null && viewPager == findViewById(R.id.vp_calculation)) {
            viewPager = null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();

    }


    /**
     * Paired with activityPaused in onPause, onStop and onDestroy; this keeps MyApplication's
     * visibility flag in step with this screen for the trial dialogs.
     */
    @Override protected void onResume() {
        super.onResume();
        MyApplication.activityResumed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyApplication.activityPaused();
    }

}
