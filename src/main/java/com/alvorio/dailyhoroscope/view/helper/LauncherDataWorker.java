/*
 * A background WorkManager job that runs one of three launcher task groups, chosen by the string
 * under the "task" key of its input data. Each group calls shared static helpers and preference
 * reads with the context given at construction. doWork reports Failure for a missing or unknown
 * task name, and Success after the chosen group returns.
 */
package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class LauncherDataWorker extends Worker {

    /**
     * These are the accepted values of the task input; any other string makes doWork fail.
     */
    static final String TASK_START_LAUNCHER_TASKS = "startTasks";
    static final String TASK_START_LAUNCHER_ONCREATE_TASKS = "onCreateTasks";
    static final String TASK_START_LAUNCHER_CHECK_PURCHASE_TASKS = "checkPurchaseTableTasks";

    private Context mContext;

    public LauncherDataWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.mContext = context;
    }

    @Override
    public Result doWork() {
        String task = getInputData().getString("task");
        if (task == null)
            return new Result.Failure();

        switch (task) {
            case TASK_START_LAUNCHER_TASKS:
                startLauncherTasks();
                break;
            case TASK_START_LAUNCHER_CHECK_PURCHASE_TASKS:
                checkPurchaseTableTask();
                break;
            case TASK_START_LAUNCHER_ONCREATE_TASKS:
                onCreateTasks();
                break;
            default:
                return new Result.Failure();
        }

        return new Result.Success();
    }

    private void startLauncherTasks() {
        StaticMethods.setInappProducts(mContext);
        StaticMethods.setSubscriptionProducts(mContext);
        StaticMethods.setSkuProducts(mContext);
        StaticMethods.setProducts(mContext);
        StaticMethods.setCouponProducts(mContext);
        // Runs after the product lists are set, and sends cached payment details only when a
        // network is available.
        checkPaymentCache();
        // Update the email id in MoEngage if it is not updated previously.
        updateEmailToMoEngage();
    }

    private void checkPurchaseTableTask() {
        StaticMethods.checkProfileInPurchaseTable(mContext);
    }

    private void checkPaymentCache() {
        if (StaticMethods.isNetworkAvailable(mContext)) {
            sendPaymentDetails();
        }
    }

    private void onCreateTasks() {
        StaticMethods.setDefaultSettings(mContext);
        incrementOpenCount();
        StaticMethods.getAdsId(mContext);
    }

    private void sendPaymentDetails() {
        // Skipped once the purchase-success flag is stored as true. Otherwise the cached payment
        // JSON, if not empty, is parsed into a string map and sent.
        if (!SharedPreferenceMethods.getBoolean(mContext, "is_purchase_success")) {
            if (StaticMethods.isNetworkAvailable(mContext)) {
                if (!StaticMethods.getPaymentData(mContext).equals("")) {
                    String extreData = StaticMethods.getPaymentData(mContext);
                    // The anonymous TypeToken subclass keeps the generic HashMap<String, String>
                    // type for Gson to parse into.
                    HashMap<String, String> param = new Gson().fromJson(extreData, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    StaticMethods.sendPaymentData(mContext, param);
                }
            }
        }
    }

    // To increase the open app count
    private void incrementOpenCount() {
        // Reads the count, adds one and writes it back, so a stored count of 4 becomes 5.
        int appOpenCount = SharedPreferenceMethods.getIntFromSharedPreference(mContext, "app_open_count");
        SharedPreferenceMethods.setIntToSharedPreference(mContext, "app_open_count", appOpenCount + 1);
    }

    private void updateEmailToMoEngage() {
        // The stored email is sent to the event tracker only while this flag reads false.
        if (!(SharedPreferenceMethods.getBoolean(mContext, "isEmailPassedToMoEngage"))) {
            String emailId =StaticMethods.getEmailId(mContext);
            MoEngageEventTracker.updateUserEmailId(mContext, emailId);
        }
    }
}
