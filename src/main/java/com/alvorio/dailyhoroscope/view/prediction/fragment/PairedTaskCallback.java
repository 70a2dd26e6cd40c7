package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.internal.d1;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This follows the same pattern as ObjectPairCallback: the meaning of first and second depends on
 * which interface method is called.
 */
public final class PairedTaskCallback implements Toolbar.OnMenuItemClickListener, OnSuccessListener, Continuation {
    public final Object first;
    public final Object second;

    public PairedTaskCallback(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        YourTodayFragment fragment = (YourTodayFragment) this.first;
        Toolbar mToolbar = (Toolbar) this.second;
        Context context = YourTodayFragment.appContext;
        int id = item.getItemId();
        // Help shows entry 5 of "prediction_categories" and share uses periodNames[3] with
        // headerText2's selection state. A JSON error is only printed. Always returns false.
        if (id != R.id.help) {
            if (id == R.id.share) {
                try {
                    fragment.share("Numerology prediction", fragment.getPredictionForType(fragment.periodNames[3]), fragment.getResources().getString(R.string.Numerology_prediction), fragment.headerText2.isSelected());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            JSONObject getremoteconfig = StaticMethods.getAppRemoteConfig();
            try {
                YourTodayFragment.showBalloonTip(fragment.getContext(), mToolbar, getremoteconfig.getJSONArray("prediction_categories").getJSONObject(5).getString("description"));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public final void onSuccess(Object obj) {
        d1 callbacks = (d1) this.first;
        com.google.firebase.inappmessaging.model.i trigger = (com.google.firebase.inappmessaging.model.i) this.second;
        // The success value must be a String, which is used as the campaign id.
        String campaignId = (String) obj;
        HashMap hashMap = d1.h;
        com.google.firebase.inappmessaging.j eventType = com.google.firebase.inappmessaging.j.IMPRESSION_EVENT_TYPE;
        // The builder is filled with IMPRESSION_EVENT_TYPE before it is built. The built event is
        // then passed to callbacks.a_4.
        com.google.protobuf.w.a impressionEvent = callbacks.a(trigger, campaignId);
        impressionEvent.q();
        com.google.firebase.inappmessaging.a.I((com.google.firebase.inappmessaging.a) impressionEvent.b_4, eventType);
        com.google.firebase.inappmessaging.a impression = (com.google.firebase.inappmessaging.a) impressionEvent.o();
        ((com.google.firebase.inappmessaging.internal.injection.modules.m0) callbacks.a_4).a(impression.n());
    }

    @Override
    public final Object then(Task task) {
        com.google.firebase.messaging.z owner = (com.google.firebase.messaging.z) this.first;
        String messageId = (String) this.second;
        // Removal happens under owner's lock so that it is serialized with other code locking
        // owner. The task is returned unchanged, so the next step sees the original result or
        // failure.
        synchronized (owner) {
            owner.b.remove(messageId);
        }
        return task;
    }
}
