/*
 * Runs place searches for the UI. Each call builds a new OkHttp client with body-level logging and
 * a Retrofit instance with Gson conversion, sends the request asynchronously, and leaves the reply
 * to PlacesCallback, which posts to placesLiveData. Observers receive every result, including
 * error placeholders and the outcome of the single gdata retry.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alvorio.dailyhoroscope.phaseII.model.Places;
import com.alvorio.dailyhoroscope.view.prediction.apicalls.PlacesApi;
import com.alvorio.dailyhoroscope.view.prediction.dataclasses.PlacesRequest;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class PlacesViewModel extends AndroidViewModel {

    /**
     * Set through postValue from callbacks, so observers receive updates on the main thread.
     */
    public final MutableLiveData<Places> placesLiveData = new MutableLiveData<>();

    public PlacesViewModel(Application application) {
        super(application);
    }

    public final void searchPlaces(PlacesRequest searchRequest) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the full request and response bodies of every search.
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(com.alvorio.dailyhoroscope.data.network.ServerAddress.url("https://places.example/capac/api-test/"));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.client(client);
        Retrofit requestRetrofit = retrofitBuilder.build();

        PlacesApi apiService = requestRetrofit.create(PlacesApi.class);
        Call<Places> call = apiService.getPlaces(searchRequest);

        // enqueue returns at once; overlapping searches each post their own result, in the order
        // their replies arrive.
        call.enqueue(new PlacesCallback(searchRequest,this));
    }
}
