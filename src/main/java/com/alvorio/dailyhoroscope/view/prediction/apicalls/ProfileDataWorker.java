package com.alvorio.dailyhoroscope.view.prediction.apicalls;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper;
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.CartDataModel;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Checks a product about to enter the cart (input SKU, USERPROFILE, PORUTHAMDATA) against the cart
 * and the profile's purchases on the server. The answer names the conflicts (single_duplicate_product,
 * single_product_with_combo, combo_with_single_product, ...) and goes out as "task_output"; an
 * answer too large for work Data is left in the "task_output" preference instead, where
 * CartEntryListener looks when the output is empty. A failed check gives an empty output: no
 * conflict.
 */
public class ProfileDataWorker extends Worker {

    private static final String URL = "https://apps.example/app/appcontroller.php";

    public ProfileDataWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        HashMap<String, String> params = new HashMap<>();
        params.put("rt", StaticMethods.md5("CART_PRODUCT_CHECK"));
        params.put("sku", valueOf("SKU"));
        params.put("userProfile", valueOf("USERPROFILE"));
        params.put("poruthamData", valueOf("PORUTHAMDATA"));
        StringBuilder cartSkus = new StringBuilder();
        for (CartDataModel entry : DatabaseHandler.getInstance(context).getCartEntries()) {
            if (cartSkus.length() > 0) {
                cartSkus.append(',');
            }
            cartSkus.append(entry.getProductSku());
        }
        params.put("cart_skus", cartSkus.toString());

        final String[] answer = {""};
        final CountDownLatch done = new CountDownLatch(1);
        new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnServerDataCompleted(String data) {
                answer[0] = data;
                done.countDown();
            }

            @Override
            public void OnErrorReturned(VolleyError error) {
                done.countDown();
            }
        }).getData(context, URL, params);
        try {
            done.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        String output = answer[0];
        if (output.getBytes(StandardCharsets.UTF_8).length > Data.MAX_DATA_BYTES / 2) {
            SharedPreferenceMethods.setToSharedPreference(context, "task_output", output);
            output = "";
        }
        return Result.success(new Data.Builder().putString("task_output", output).build());
    }

    private String valueOf(String key) {
        String value = getInputData().getString(key);
        return value == null ? "" : value;
    }
}
