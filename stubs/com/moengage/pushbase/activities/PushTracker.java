/*
 * Stand-in for MoEngage push base (not served here): the screen-less activity that a tap on a
 * MoEngage notification opens. It hands the payload to the push listener and closes. The app's
 * manifest declares it, as MoEngage's own manifest would.
 */
package com.moengage.pushbase.activities;

import android.app.Activity;
import android.os.Bundle;

import com.moengage.pushbase.MoEPushHelper;

public class PushTracker extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle payload = getIntent().getExtras();
        if (payload != null) {
            MoEPushHelper.getInstance().getMessageListener().k(this, payload);
        }
        finish();
    }
}
