/*
 * Reacts to the checksum result for a PaytmActivity by opening the payment gateway screen or
 * reporting failure. On SUCCESS it hides the progress bar and builds order parameters from the
 * saved order ID, the activity's transaction ID and amount, the view model's email and the
 * received checksum. It stores them on the service from com.paytm.pgsdk.b.a() and starts
 * PaytmPGActivity with them packed into a Bundle. On ERROR it hides the progress bar and shows a
 * network-error Snackbar; any other status does nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.phaseII.utils.Resource;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.PaytmViewModel;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.snackbar.Snackbar;
import com.paytm.pgsdk.PaytmPGActivity;

import java.util.HashMap;
import java.util.Map;

public final class PaytmResultObserver implements Observer {
    public final PaytmActivity activity;

    public PaytmResultObserver(PaytmActivity paytmActivity) {
        this.activity = paytmActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        String concat;
        PaytmActivity activity = this.activity;
        // The cast assumes every emitted value is a Resource, and on SUCCESS its data must be the
        // checksum String.
        Resource resource = (Resource) obj;
        ApplicationInfo applicationInfo = null;
        switch (resource.status) {
            case SUCCESS:
                activity.getBinding().progressbar.setVisibility(8);
                String checksum = (String) resource.data;
                // The order ID is read from the "payTm_taxid" preference, so it must be saved
                // before this result arrives. It is used both as ORDER_ID and in the callback
                // address.
                String fromSharedPreference = SharedPreferenceMethods.getFromSharedPreference(activity, "payTm_taxid");
                concat = androidx.constraintlayout.motion.widget.c.a("https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=", fromSharedPreference);
                com.paytm.pgsdk.b service;
                // Production payment gateway
                synchronized (com.paytm.pgsdk.b.class) {
                    service = com.paytm.pgsdk.b.a();
                    service.b = "https://securegw.paytm.in/theia/processTransaction";
                    com.paytm.pgsdk.o.a().b = true;
                }
                // Every key put here is copied into the Bundle sent to the gateway screen, so a
                // new parameter only needs adding to this map.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("MID", "YOUR_PAYTM_MID");
                hashMap.put("ORDER_ID", fromSharedPreference);
                hashMap.put("CUST_ID", activity.getTxnId());
                hashMap.put("CHANNEL_ID", "WAP");
                hashMap.put("TXN_AMOUNT", activity.getTxnAmount());
                hashMap.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
                hashMap.put("CALLBACK_URL", concat);
                // The activity's own view model: its by-viewModels delegate uses this same provider.
                hashMap.put("EMAIL", new ViewModelProvider(activity).get(PaytmViewModel.class).getEmail());
                hashMap.put("CHECKSUMHASH", checksum);
                hashMap.put("INDUSTRY_TYPE_ID", "Retail");
                com.paytm.pgsdk.a order = new com.paytm.pgsdk.a(hashMap);
                // When the order's map is present, its MID and ORDER_ID are also kept in service
                // fields e and f_3, which become the mid and orderId extras below.
                synchronized (service) {
                    service.a = order;
                    if (service.a.a != null) {
                        service.e = service.a.a.get("MID");
                        service.f_3 = service.a.a.get("ORDER_ID");
                    }
                }
                synchronized (service) {
                    try {
                        // A missing package only leaves applicationInfo null, and the launch goes
                        // on.
                        PackageManager packageManager = activity.getPackageManager();
                        try {
                            applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException unused) {
                        }
                        if (applicationInfo != null) {
                            applicationInfo.flags &= 2;
                        }
                        // When this check fails, service.c() runs and no screen is launched.
                        if (!com.paytm.pgsdk.f.i(activity)) {
                            service.c();
                            return;
                        }
                        com.paytm.pgsdk.a currentOrder = service.a;
                        // This goes ahead when there is no order or the order's map has entries.
                        // An order whose map is null or empty falls through to onPaymentFailed.
                        if (currentOrder == null || (currentOrder.a != null && currentOrder.a.size() > 0)) {
                            // The service's boolean c is set to true once the screen is started,
                            // so a later SUCCESS reaching here while it is still true starts no
                            // second gateway screen.
                            if (!service.c) {
                                Bundle bundle = new Bundle();
                                com.paytm.pgsdk.a orderParams = service.a;
                                if (orderParams != null) {
                                    for (Map.Entry<String, String> entry : orderParams.a.entrySet()) {
                                        // Synchronizes with the SDK's utility class
                                        synchronized (com.paytm.pgsdk.f.class) {
                                        }
                                        bundle.putString(entry.getKey(), entry.getValue());
                                    }
                                }
                                synchronized (com.paytm.pgsdk.f.class) {
                                }
                                // Before the screen starts, the activity is recorded in service.d
                                // and in the object from com.paytm.pgsdk.o.a().
                                Intent intent = new Intent(activity, PaytmPGActivity.class);
                                intent.putExtra("mid", service.e);
                                intent.putExtra("orderId", service.f_3);
                                intent.putExtra("Parameters", bundle);
                                intent.putExtra("HIDE_HEADER", true);
                                intent.putExtra("SEND_ALL_CHECKSUM_RESPONSE_PARAMETERS_TO_PG_SERVER", true);
                                service.c = true;
                                service.d = activity;
                                com.paytm.pgsdk.o.a().a = activity;
                                activity.startActivity(intent);
                            }
                            synchronized (com.paytm.pgsdk.f.class) {
                            }
                            return;
                        }
                        activity.onPaymentFailed();
                    } catch (Exception e) {
                        // Any exception while building or starting the launch is caught here
                        // instead of reaching the observer's caller.
                        service.c();
                        com.paytm.pgsdk.f.k(e);
                    }
                }
                return;
            case ERROR:
                activity.getBinding().progressbar.setVisibility(8);
                // 0 is Snackbar.LENGTH_LONG; the message is anchored on the root view.
                Snackbar.make(activity.getBinding().rootView, activity.getString(R.string.network_error), 0).show();
                return;
            // Any other status leaves the progress bar and screen as they are.
            default:
                return;
        }
    }
}
