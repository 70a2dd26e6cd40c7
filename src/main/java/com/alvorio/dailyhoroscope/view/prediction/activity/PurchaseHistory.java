/*
 * Shows the user's purchased reports in a pull-to-refresh list backed by a local PurchaseStore.
 * onCreate builds the toolbar, list and store, shows a loading message and may ask for storage
 * permission. onResume adjusts the notification counters and calls loadPurchases, which a pull
 * also calls through onRefresh. loadPurchases fills the list from the store first, then, when a
 * network is available, starts the spinner and sends a PURCHASE_HISTORY request; offline it shows
 * a retry snackbar instead. onStart and onStop begin and end an app-indexing view action.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvorio.dailyhoroscope.data.local.PurchaseStore;
import com.alvorio.dailyhoroscope.data.remote.ApiRequest;
import com.alvorio.dailyhoroscope.model.PurchaseItem;
import com.alvorio.dailyhoroscope.utils.AppUtils;
import com.alvorio.dailyhoroscope.view.LauncherActivity;
import com.alvorio.dailyhoroscope.view.helper.FirebaseEventLogger;
import com.alvorio.dailyhoroscope.view.purchase.adapter.PurchaseAdapter;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PurchaseHistory extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView purchaseRecycler;
    PurchaseAdapter adapter;
    List<PurchaseItem> purchases = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private PurchaseStore purchaseStore;
    SwipeRefreshLayout swipeRefresh;
    TextView emptyView;
    String categoryId = "";
    SharedPreferences.Editor prefsEditor;

    /**
     * Returns true when the store lists one or more purchases for the activity passed in.
     */
    static Boolean hasPurchases(PurchaseHistory receiver) {
        receiver.purchaseStore.getPurchases();
        return ((ArrayList) receiver.purchaseStore.getPurchases()).size() >= 1;
    }

    /**
     * Builds the "ViewAction" titled Purchase History for Firebase app indexing. The android-app
     * URI holding the package name is added as one path segment of the site URI, which
     * Uri.appendPath encodes. If the package lookup fails, that segment is empty.
     */
    private Action buildAppIndexAction() {
        Uri purchaseUri = Uri.parse("https://www.horoscope.example/");
        String viewAppText = "";
        try {
            String appPackage = getPackageName();
            android.content.pm.PackageInfo info = getPackageManager().getPackageInfo(appPackage, 0);
            viewAppText = "android-app://" + info.packageName + "/https/www.horoscope.example/";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String purchaseUrl = purchaseUri.buildUpon()
                .appendPath(viewAppText)
                .build().toString();
        Action.Builder builder = new Action.Builder("ViewAction");
        builder.setObject("Purchase History", purchaseUrl);
        return builder.build();
    }

    /**
     * Shared by the toolbar arrow and the back key. The launcher opens only when a category id was
     * passed in, and the activity finishes with the same transition either way.
     */
    private void goBack() {
        if (!categoryId.equals(""))
            startActivity(new Intent(PurchaseHistory.this, LauncherActivity.class));
        finish();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    final void loadPurchases() {
        // With purchases disabled, the empty message is shown and neither the store list nor a
        // request is used.
        if (!AppUtils.isPurchaseEnabled()) {
            showEmptyState();
            return;
        }
        String userId = AppUtils.getUserId(this);
        if (((ArrayList<PurchaseItem>) purchaseStore.getPurchases()).isEmpty()) {
            purchaseStore.getPurchases();
        }
        // The list becomes visible with what the store holds now, and each call replaces the old
        // adapter with a new one.
        emptyView.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        purchaseRecycler.setVisibility(View.VISIBLE);
        purchases = purchaseStore.getPurchases();
        adapter = new PurchaseAdapter(this, this, purchases, purchaseRecycler);
        purchaseRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Online, the spinner is turned back on while the request runs. The request carries the
        // user id and the PURCHASE_HISTORY request type, and PurchaseHistoryCallback is given to
        // ApiRequest for the reply.
        if (AppUtils.isNetworkAvailable(this)) {
            swipeRefresh.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(true);
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", userId);
            map.put("rt", AppUtils.getRequestType("PURCHASE_HISTORY"));
            ApiRequest apiCall = new ApiRequest(new PurchaseHistoryCallback(this), PurchaseHistory.this);
            apiCall.sendRequest(PurchaseHistory.this, map);
        } else {
            // Offline, an indefinite snackbar stays up, and its Retry listener receives this
            // activity.
            Snackbar snackbar = Snackbar.make(purchaseRecycler, getResources().getString(R.string.snackbar_text), Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Retry", new SnackbarRetryListener(PurchaseHistory.this));
            snackbar.show();
        }
    }

    /**
     * Hides the list and stops the spinner, so a pull-to-refresh does not keep spinning.
     */
    final void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(getResources().getString(R.string.no_purchase_history));
        swipeRefresh.setRefreshing(false);
        purchaseRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_history);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(R.string.purchased_reports);
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        emptyView = (TextView) findViewById(R.id.empty_view);
        purchaseRecycler = (RecyclerView) findViewById(R.id.recycler_purchase);
        purchaseRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        purchaseRecycler.setLayoutManager(layoutManager);
        purchaseRecycler.setHasFixedSize(true);
        purchaseStore = new PurchaseStore(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        swipeRefresh.setOnRefreshListener(this);
        // Until loadPurchases runs from onResume, the list is hidden and a loading message is
        // shown.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(getResources().getString(R.string.purchase_history_loading_txt));
        purchaseRecycler.setVisibility(View.GONE);
        Bundle extras = getIntent().getExtras();
        if (extras != null && getIntent().hasExtra("category_id")) {
            if (extras.getString("category_id") != null)
                categoryId = extras.getString("category_id");
        }
        // On API 23 and later, write permission is requested with code 1 only when it is missing
        // and no rationale is due.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ask again only when the user denied it and a rationale may be shown
        switch (requestCode) {
            case 200:
                // All four conditions must hold: first result denied, a rationale due, and neither
                // write nor read permission held. Both permissions are then requested together.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            200);
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences settings = getSharedPreferences("AppSettings", MODE_PRIVATE);
        prefsEditor = settings.edit();
        // Purchase pushes are subtracted from the notification count and their own count is reset;
        // for example, 5 notifications with 2 purchase pushes store 3 and 0.
        int notificationCount = settings.getInt("notification_count", 0);
        int purchaseCount = settings.getInt("purchase_push_count", 0);
        notificationCount = notificationCount - purchaseCount;
        prefsEditor.putInt("notification_count", notificationCount);
        prefsEditor.putInt("purchase_push_count", 0);
        prefsEditor.putInt("notification_count", notificationCount);
        prefsEditor.apply();
        // Runs on every resume, so the list and the network request are redone each time the
        // screen returns.
        loadPurchases();
		FirebaseEventLogger.logEvent(this,"mca_visit",new String[]{"none","scr_purchase_history"});
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and onStop each build a new but identical action, so start and end describe the
        // same object.
        FirebaseUserActions.getInstance().start(buildAppIndexAction());
    }

    @Override
    public void onStop() {
        FirebaseUserActions.getInstance().end(buildAppIndexAction());
        super.onStop();
    }

    @Override
    public void onRefresh() {
        loadPurchases();
    }

}
