package com.alvorio.dailyhoroscope.view.prediction.apicalls;

import com.alvorio.dailyhoroscope.phaseII.model.Places;
import com.alvorio.dailyhoroscope.view.prediction.dataclasses.PlacesRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The place search service; PlacesViewModel builds it on the search base URL and posts the
 * request there as JSON.
 */
public interface PlacesApi {
    @POST(".")
    Call<Places> getPlaces(@Body PlacesRequest request);
}
