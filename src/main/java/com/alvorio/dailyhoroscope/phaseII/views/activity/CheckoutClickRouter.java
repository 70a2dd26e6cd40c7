package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.alvorio.dailyhoroscope.databinding.PaymentRetryDialogBinding;

import org.json.JSONObject;

import rmqfk.cqqlq_2;
import rmqfk.qwsnv_2;

/**
 * Two actions chosen by switching_field: 0 resubmits the payment in CheckoutActivity; any other
 * value opens a UPI app for a payment session. target and extra must match the casts of that
 * branch.
 */
public final class CheckoutClickRouter implements View.OnClickListener {
    public CheckoutClickRouter(int index, Object obj, Object obj2) {
        super();
        this.switching_field = index;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                Object targetObject = this.target;
                CheckoutActivity checkoutActivity = (CheckoutActivity) targetObject;
                Object extraObject = this.extra;
                PaymentRetryDialogBinding paymentRetryDialogBinding = (PaymentRetryDialogBinding) extraObject;
                // The label passed is read from the retry dialog's heading at click time.
                checkoutActivity.onPaymentSelected(checkoutActivity.paymentMethod, paymentRetryDialogBinding.pgHeadingText.getText().toString());
                AppCompatDialog dialog = checkoutActivity.paymentOptionsDialog;
                // The options dialog may not have been created, hence the null check.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                Object sessionObject = this.target;
                npzhg.a paymentSession = (npzhg.a) sessionObject;
                Object appObject = this.extra;
                cqqlq_2 upiApp = (cqqlq_2) appObject;
                krrvc.d analyticsEventDispatcher = paymentSession.e;
                qwsnv_2 event = analyticsEventDispatcher.b("SDK_UPI_APP_STARTED");
                event.b((String) upiApp.get("appName"), "upiAppName");
                analyticsEventDispatcher.a(event);
                android.content.Intent intent = new android.content.Intent();
                String packageName = upiApp.a();
                jmjou.c packageData = upiApp.getObjectFactory().c(jmjou.b.class);
                String packageKey = upiApp.a();
                // Explicit component: the package comes from the app entry, and the class name is
                // looked up under that same package key.
                intent.setClassName(packageName, packageData.b().getString(packageKey, null));
                intent.setAction("android.intent.action.VIEW");
                // The UPI app opens with the session's redirectURL as the VIEW data.
                intent.setData(android.net.Uri.parse((String) rmqfk.b.get((org.json.JSONObject) paymentSession.b_4.get("data"), "redirectURL")));
                jmjou.c packageData2 = (jmjou.c) upiApp.getObjectFactory().c(jmjou.b.class);
                packageData2.e("f2aa8191-1945-4b84-a511-6bdae6556280", upiApp.a());
                paymentSession.d.dismiss();
                // The result returns with request code 1234, so the receiving onActivityResult
                // must check that value.
                paymentSession.a_4.startActivityForResult(intent, 1234);
                break;
        }
    }

    // Selects which action onClick performs.
    public final int switching_field;

    /**
     * Cast per branch: CheckoutActivity in case 0, otherwise the payment session object.
     */
    public final Object target;

    public final Object extra;
}
