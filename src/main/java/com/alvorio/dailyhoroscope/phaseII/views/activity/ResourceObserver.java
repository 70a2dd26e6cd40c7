package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.widget.ArrayAdapter;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import com.alvorio.dailyhoroscope.databinding.ActivityAstrologerDetailsBinding;
import com.alvorio.dailyhoroscope.phaseII.utils.Resource;
import com.alvorio.dailyhoroscope.phaseII.utils.Status;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Reacts to each Resource update for the astrologer details screen.
 */
public final class ResourceObserver implements Observer {
    public final AstrologerDetailsActivity activity;

    public ResourceObserver(AstrologerDetailsActivity astrologerDetailsActivity) {
        this.activity = astrologerDetailsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        int initialValue = AstrologerDetailsActivity.INITIAL_VALUE;
        Status status = resource.status;
        int i = status.ordinal();
        AstrologerDetailsActivity astrologerDetailsActivity = this.activity;
        // The spinner is filled only for Status ordinal 0, and resource.data must then be a
        // String[]. The check uses the ordinal, so reordering the Status constants changes which
        // state matches.
        if (i == 0) {
            String[] strArr = (String[]) resource.data;
            ArrayAdapter arrayAdapter = new ArrayAdapter<>(astrologerDetailsActivity, android.R.layout.simple_spinner_item, strArr);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ActivityAstrologerDetailsBinding activityAstrologerDetailsBinding = astrologerDetailsActivity.binding;
            if (activityAstrologerDetailsBinding == null) {
                activityAstrologerDetailsBinding = null;
            }
            activityAstrologerDetailsBinding.spinner.setAdapter(arrayAdapter);
            astrologerDetailsActivity.updateDeliveryMessage();
        }
        // The refresh task is passed on for every status, including the one that just filled the
        // spinner.
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(astrologerDetailsActivity);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new AstrologerRefreshTask(astrologerDetailsActivity, null));
    }
}
