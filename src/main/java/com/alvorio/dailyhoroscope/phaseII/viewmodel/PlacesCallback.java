/*
 * Handles the Retrofit reply to a place search and publishes the outcome on the view model's
 * placesLiveData. Network failures and unsuccessful HTTP responses post a Places built with the
 * error flag set and no list, and a successful reply with places is posted as is. An empty or
 * missing list triggers one retry through searchPlaces with gdata set on the same request object,
 * and an empty reply to that retry is posted with its error flag cleared.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel;

import com.alvorio.dailyhoroscope.phaseII.model.Places;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.prediction.dataclasses.PlacesRequest;

import java.util.Collection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PlacesCallback implements Callback<Places> {
    public final PlacesRequest searchRequest;
    public final PlacesViewModel viewModel;

    public PlacesCallback(PlacesRequest request, PlacesViewModel p) {
        this.searchRequest = request;
        this.viewModel = p;
    }

    @Override
    public final void onFailure(Call<Places> call, Throwable throwable) {
        throwable.printStackTrace();
        MoEngageEventTracker.exceptionTracking(viewModel.getApplication(), "Exception on Place search", throwable.getMessage());
        viewModel.placesLiveData.postValue(new Places(true, null, 0, "", 0, 0, false, false, ""));
    }

    @Override
    public final void onResponse(Call<Places> call, Response<Places> response) {
        if (response.isSuccessful()) {
            Places places = response.body();
            Collection collection = places != null ? places.getList() : null;
            if (collection == null || collection.isEmpty()) {
                // gdata already true means this is the retry, or the caller started with it, so an
                // empty result is final; a null body is posted as null.
                if (searchRequest.getGdata()) {
                    if (places != null) {
                        places.setError(false);
                    }
                    viewModel.placesLiveData.postValue(places);
                } else {
                    // nothing found: search once more with gdata enabled
                    searchRequest.setGdata(true);
                    // Because searchRequest itself is mutated, the callback for the retry sees
                    // gdata true and cannot retry again.
                    viewModel.searchPlaces(searchRequest);
                }
            } else {
                viewModel.placesLiveData.postValue(places);
            }
        } else {
            viewModel.placesLiveData.postValue(new Places(true, null, 0, "", 0, 0, false, false, ""));
        }
    }
}
