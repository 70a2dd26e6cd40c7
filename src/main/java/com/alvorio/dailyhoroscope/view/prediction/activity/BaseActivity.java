/*
 * Base for the app's activities: it applies the LocaleManager's locale to each activity's context
 * while keeping the incoming night mode, adds a cart menu item that opens one of two cart screens,
 * and can show a force update dialog built from JSON. A static snackbar, anchored to the toolbar
 * of the most recently resumed subclass, warns of lost connectivity. onResume builds it,
 * showSnackbar and hideSnackbar act on it, and onDestroy releases it only if the activity being
 * destroyed still owns it.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.alvorio.dailyhoroscope.data.preference.AppPreferences;
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CartActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductCartActivity;
import com.alvorio.dailyhoroscope.presenter.NoOpViewClickListener;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.service.LocaleManager;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so every BaseActivity subclass shares one anchor and one snackbar, and the last
     * activity to resume overwrites both.
     */
    private static View snackBarAnchor;
    static Snackbar snackbar;
    String snackBarTitle;
    String snackBarButtonText;
    private static final int CANCELLABLE = 1;
    private static final int NONCANCELLABLE = 2;

    public static LocaleManager localeManager;
    AlertDialog dialog;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_cart_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.action_cart) {
            Intent cartIntent;

            // A variant of 1 from remote config opens ProductCartActivity; any other value, such
            // as 0 or 2, opens CartActivity.
            if (RemoteConfigUtils.INSTANCE.getPaymentInfoVariant() == 1) {
                cartIntent = new Intent(BaseActivity.this,
                        ProductCartActivity.class);
            } else {
                cartIntent = new Intent(BaseActivity.this,
                        CartActivity.class);
            }
            startActivity(cartIntent);
            overridePendingTransition(R.anim.activity_open_translate,
                    R.anim.activity_close_scale);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super has run empties what the framework just stored, so no view or
        // fragment state from this bundle reaches a recreated activity.
        outState.clear();
    }

    /**
     * Used to show the alert box with text and buttons provided
     */
    public void showForceUpdateDialog(String applicationDataModelJsonString) {
        // The dialog is skipped entirely once the isAppUpdateShown flag in the InAppSettings
        // preferences is true.
        if (!AppPreferences.getBooleanPreference(this, "InAppSettings", "isAppUpdateShown")) {
            try {
                // The JSON must carry message, title, positive_text and negative_text; a missing
                // key or malformed JSON throws, is caught below, and no dialog appears.
                JSONObject object = new JSONObject(applicationDataModelJsonString);
                String message = object.getString("message");
                String title = object.getString("title");
                String btnOneText = object.getString("positive_text");
                String btnTwoText = object.getString("negative_text");
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(title).setIcon(R.mipmap.ic_launcher_round).setMessage(message)
                        .setPositiveButton(btnOneText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                redirectStore("https://play.google.com/store/apps/details?id="
                                        + getPackageName());
                            }
                        });
                dialogBuilder.setNegativeButton(btnTwoText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // finishAffinity closes this activity and those below it in the task that
                        // share its affinity, so declining the update leaves the app.
                        ActivityCompat.finishAffinity(BaseActivity.this);
                        finish();
                    }
                });
                dialog = dialogBuilder.create();
                dialog.setCanceledOnTouchOutside(false);
                // Neither back nor an outside touch dismisses it, so the user must pick one of the
                // two buttons.
                dialog.setCancelable(false);
                // Skips showing when the activity is destroyed or finishing, because a dialog
                // window cannot be attached in those states.
                if ((!this.isDestroyed() && !this.isFinishing()) && (!dialog.isShowing())) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception in this block is swallowed, and the static anchor and snackbar keep
        // whatever was already assigned.
        try {
            // A layout with no view whose id is toolbar leaves the anchor and snackbar null, which
            // turns showSnackbar and hideSnackbar into no-ops.
            snackBarAnchor = findViewById(R.id.toolbar);
            snackBarTitle = getResources().getString(R.string.snackbar_text);
            snackBarButtonText = getResources().getString(R.string.ok);
            if (snackBarAnchor != null) {
                snackbar = Snackbar.make(findViewById(R.id.toolbar), snackBarTitle, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(snackBarButtonText, new NoOpViewClickListener());
                snackbar.addCallback(new SnackbarCallback());
            } else {
                snackbar = null;
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onDestroy() {
        // The identity check means that an older activity destroyed after a newer one resumed
        // leaves the newer one's snackbar in place.
        if (snackBarAnchor != null && snackBarAnchor == findViewById(R.id.toolbar)) {
            snackBarAnchor = null;
            snackbar = null;
        }
        super.onDestroy();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        localeManager = new LocaleManager(newBase);
        super.attachBaseContext(localeManager.setLocale(newBase));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            // Copies the base configuration, including the locale set in attachBaseContext, into
            // the override, then restores the incoming uiMode so that night mode still comes from
            // the override.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relies on the static localeManager from attachBaseContext to reapply the locale after
        // changes such as rotation.
        localeManager.setLocale(this);
    }

    public static void showSnackbar() {
        if (snackBarAnchor != null) {
            // The snackbar appears only while no network is available, and with a connection this
            // call does nothing.
            if (!StaticMethods.isNetworkAvailable(snackBarAnchor.getContext())) {
                snackbar.show();
            }
        }
    }

    public static void hideSnackbar() {
        if (snackBarAnchor != null && snackbar != null) {
            snackbar.dismiss();
        }
    }
}
