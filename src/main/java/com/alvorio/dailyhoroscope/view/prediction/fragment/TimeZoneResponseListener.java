package com.alvorio.dailyhoroscope.view.prediction.fragment;

import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.alvorio.dailyhoroscope.presenter.MoEngagePushTracker;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;

/**
 * The time-zone answer for the place picked on the today screen: it goes on to ResolvePlaceTask,
 * which stores the place and fetches its panchanga. A failed request drops the picked place.
 */
public final class TimeZoneResponseListener implements VolleyDataListener {
    public final YourTodayFragment fragment;
    public final LatLng placeLatLng;

    public TimeZoneResponseListener(YourTodayFragment fragment, LatLng placeLatLng) {
        this.fragment = fragment;
        this.placeLatLng = placeLatLng;
    }

    @Override
    public void OnServerDataCompleted(String data) {
        fragment.new ResolvePlaceTask(data, placeLatLng).execute(new String[0]);
    }

    @Override
    public void OnErrorReturned(VolleyError error) {
        MoEngagePushTracker.resetCachedValues();
        YourTodayFragment.dismissProgress();
        fragment.showPlaceError(6);
    }
}
