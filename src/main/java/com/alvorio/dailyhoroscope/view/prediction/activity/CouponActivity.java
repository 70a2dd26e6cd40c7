/*
 * Lists coupon codes suggested by the remote app config and also lets the user type a code by
 * hand. Whichever is chosen is handed back to the calling screen as the activity result. onCreate
 * builds the list from the couponSuggestion array and sets up the toolbar back arrow and the tap
 * on the input's trailing icon. returnCoupon is the only method that sets a result; the back arrow
 * and the back key close without one. All exits use the same closing animation.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.model.CouponItem;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.ui.adapter.CouponAdapter;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponActivity extends AppCompatActivity {
    /**
     * Holds the item most recently built by the parsing loop. After onCreate it is the final
     * suggestion, or null if none was parsed.
     */
    CouponItem lastCoupon;
    TextInputEditText couponInput;
    private List<CouponItem> coupons = new ArrayList();

    static void closeActivity(CouponActivity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    /**
     * Returns the code under the COUPON extra with result code 1, not RESULT_OK (-1), so the
     * caller must test for 1. A blank input is returned as an empty string.
     */
    public void returnCoupon(String coupon) {
        Intent intent = new Intent();
        intent.putExtra("COUPON", coupon);
        this.setResult(1, intent);
        this.finish();
        this.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    public void onBackPressed() {
        this.finish();
        this.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_coupon);
        this.couponInput = (TextInputEditText)this.findViewById(R.id.manualcoupon);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setTitle("Coupon");
        }

        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CouponActivity.closeActivity(CouponActivity.this);
            }

        });
        // A tap on the trailing drawable of the input applies the typed coupon
        this.couponInput.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // 1 is ACTION_UP, so the check runs once, when the finger lifts.
                if (event.getAction() == 1) {
                    // Index 2 of getCompoundDrawables is the right drawable. For example, a right
                    // edge at 1000 and a 64-wide icon accept any x from 936 on.
                    if (event.getRawX() >= CouponActivity.this.couponInput.getRight() - CouponActivity.this.couponInput.getCompoundDrawables()[2].getBounds().width()) {
                        CouponActivity.this.returnCoupon(CouponActivity.this.couponInput.getText().toString());
                        return true;
                    }
                }

                // Returning false lets ordinary taps reach the input, for example to place the
                // cursor.
                return false;
            }
        });
        JSONObject config = StaticMethods.getAppRemoteConfig();
        int i;
        try {
            JSONArray suggestions = config.getJSONArray("couponSuggestion");

            for(i = 0; i < suggestions.length(); ++i) {
                this.lastCoupon = new CouponItem(suggestions.getJSONObject(i).getString("couponCode"), suggestions.getJSONObject(i).getString("shortDescription"), suggestions.getJSONObject(i).getString("sku"));
                this.coupons.add(this.lastCoupon);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.couponrecycler);
        CouponAdapter adapter = new CouponAdapter(this.coupons, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setAdapter(adapter);
    }
}
