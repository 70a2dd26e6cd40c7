/*
 * Reacts to coupon-list results delivered as Resource values. On SUCCESS it launches a
 * CouponListCoroutine in the activity's lifecycle scope and passes the response data to
 * handleCouponResponse; LOADING changes nothing. ERROR, like an exception thrown while handling
 * success, hides the progress layout and shows a long network-error snackbar on the root layout.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import com.alvorio.dailyhoroscope.phaseII.model.CouponResponse;
import com.alvorio.dailyhoroscope.phaseII.utils.Resource;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.snackbar.Snackbar;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class CouponResponseObserver implements Observer<Resource<? extends CouponResponse>> {
    public final CouponListActivity activity;

    public CouponResponseObserver(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Resource<? extends CouponResponse> resource) {
        switch (resource.status){
            case SUCCESS:
                try {
                    // launches the coroutine in the activity's lifecycle scope on the main dispatcher
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new CouponListCoroutine(activity,  null));
                    CouponResponse data = resource.data;
                    // launch only schedules the coroutine on the main dispatcher, so
                    // handleCouponResponse may run before the coroutine body does.
                    activity.handleCouponResponse(data);
                } catch (Exception err){
                    activity.binding.progressLayout.setVisibility(View.GONE);
                    Snackbar.make(activity.binding.rootLayout, activity.getString(R.string.network_error), Snackbar.LENGTH_LONG).show();
                }
                break;
            case LOADING:
                break;
            case ERROR:
                activity.binding.progressLayout.setVisibility(View.GONE);
                Snackbar.make(activity.binding.rootLayout, activity.getString(R.string.network_error), Snackbar.LENGTH_LONG).show();
                break;
        }
    }
}
