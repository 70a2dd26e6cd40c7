/*
 * Handles a tap in a combo product list shown in an AlertDialog. It closes the dialog and opens a
 * sample-report screen for the tapped product's SKU, passing the parent SKU and the user data. It
 * then records the sample download in the background. A remote-config value decides which screen
 * opens.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.alvorio.dailyhoroscope.phaseII.model.ProductSet;
import com.alvorio.dailyhoroscope.phaseII.utils.AppUtils;
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils;
import com.alvorio.dailyhoroscope.view.prediction.activity.DownloadSampleActivity;
import com.alvorio.freehoroscope.astrology.R;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ComboItemClickListener implements AdapterView.OnItemClickListener {
    public ComboItemClickListener(AlertDialog dialog, ComboProductDetails activity, List<ProductSet> productList) {
        super();
        this.dialog = dialog;
        this.activity = activity;
        this.productList = productList;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ComboProductDetails.Companion companion = ComboProductDetails.Companion;
        this.dialog.dismiss();
        // position indexes productList directly, so the list must be in the same order as the
        // adapter rows.
        String sku = this.productList.get(position).getSku();
        Intent intent = new Intent(this.activity, DownloadSampleActivity.class);
        // Value 1 opens DownloadSampleActivity; any other value opens SampleReportActivity, which
        // also receives the report language and the language-changed flag.
        if (RemoteConfigUtils.INSTANCE.getSampleReportInfo() == 1) {
            intent = new Intent(this.activity, DownloadSampleActivity.class);
        } else {
            intent = new Intent(this.activity, SampleReportActivity.class);
            // The language code is the first three characters of the shown language name,
            // upper-cased with Locale.ROOT, so "English" gives "ENG"; a name shorter than three
            // characters throws.
            String language = this.activity.profileMenuBinding.txtLanguageName.getText().subSequence(0, 3).toString().toUpperCase(Locale.ROOT);
            intent.putExtra("reportLanguage", language);
            intent.putExtra("isLanguageChanged", this.activity.languageChanged);
        }
        intent.putExtra("sku", sku);
        intent.putExtra("isFromNewUi", true);
        intent.putExtra("parent_sku", this.activity.getSku());
        intent.putExtra("user_data", AppUtils.INSTANCE.userVarientsToJson(this.activity.getCurrentUser()));
        this.activity.startActivity(intent);
        // Called right after startActivity so the custom transition applies to this launch.
        this.activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        // Tracking runs on the IO dispatcher in the activity's lifecycle scope after navigation
        // has started, and it is cancelled if that scope ends.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            new ComboSampleDownloadTracker(this.activity).track();
            return Unit.INSTANCE;
        });
    }

    public final AlertDialog dialog;
    public final List<ProductSet> productList;
    public final ComboProductDetails activity;
}
