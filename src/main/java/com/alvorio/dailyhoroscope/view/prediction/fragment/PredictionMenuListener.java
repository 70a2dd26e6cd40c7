package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.assetpacks.e1;
import com.google.firebase.inappmessaging.internal.d1;
import com.google.firebase.inappmessaging.model.MessageType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves three callbacks. owner and argument are cast to different types by each method,
 * so an instance only works for the role it was built for.
 */
public final class PredictionMenuListener implements Toolbar.OnMenuItemClickListener, OnSuccessListener, io.reactivex.functions.c {
    public final Object owner;
    public final Object argument;

    public PredictionMenuListener(Object owner, Object argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object apply(Object input) {
        com.google.firebase.inappmessaging.internal.y0 streamManager = (com.google.firebase.inappmessaging.internal.y0) owner;
        String triggeringEvent = (String) argument;
        com.google.internal.firebase.inappmessaging.v1.c message = (com.google.internal.firebase.inappmessaging.v1.c) input;
        String campaignId = null;
        String campaignName = null;

        if (message.L().equals(com.google.internal.firebase.inappmessaging.v1.c.c_2.VANILLA_PAYLOAD)) {
            campaignId = message.O().I();
            campaignName = message.O().J();

        } else if (message.L().equals(com.google.internal.firebase.inappmessaging.v1.c.c_2.EXPERIMENTAL_PAYLOAD)) {
            campaignId = message.J().I();
            campaignName = message.J().J();

            // Only non-test experimental messages submit experiment activation. It is queued
            // before decoding, so it is submitted even if decoding later throws.
            if (!message.K()) {
                com.google.firebase.inappmessaging.m experimentPayload = message.J().M();
                com.google.firebase.inappmessaging.internal.b experimentHelper = streamManager.l;
                com.google.firebase.inappmessaging.internal.a activation = new com.google.firebase.inappmessaging.internal.a(experimentHelper,
                        experimentPayload);
                experimentHelper.b.execute(activation);
            }
        } else {
            return io.reactivex.internal.operators.maybe.d.a;
        }

        // Decode the payload content into a displayable message, validating the required parts of each type
        com.google.firebase.inappmessaging.y content = message.H();
        boolean isTestMessage = message.K();
        Map<String, String> data = message.I();
        // Content, campaign id and campaign name are checked here, before any model is built.
        e1.l(content, "FirebaseInAppMessaging content cannot be null.");
        e1.l(campaignId, "FirebaseInAppMessaging campaign id cannot be null.");
        e1.l(campaignName, "FirebaseInAppMessaging campaign name cannot be null.");
        androidx.work.impl.b.c("Decoding message: " + content.toString());
        com.google.firebase.inappmessaging.model.e metadata = new com.google.firebase.inappmessaging.model.e(campaignId, campaignName, isTestMessage);
        String secondImageUrl = null;
        com.google.firebase.inappmessaging.model.a imageOnlyAction = null;
        com.google.firebase.inappmessaging.model.i inAppMessage;
        // Each kind checks its required parts and throws IllegalArgumentException when one is
        // missing. Empty strings count as absent, and missing optional parts become null. Unknown
        // kinds become an unsupported message, which is filtered out at the end.
        switch (content.L()) {
            case BANNER:
                {
                    com.google.firebase.inappmessaging.v banner = content.H();
                    String backgroundColor;
                    if (!TextUtils.isEmpty(banner.I())) {
                        backgroundColor = banner.I();
                    } else {
                        backgroundColor = null;
                    }
                    com.google.firebase.inappmessaging.model.g imageData;
                    if (!TextUtils.isEmpty(banner.L())) {
                        String imageUrl = banner.L();
                        if (TextUtils.isEmpty(imageUrl)) {
                            imageUrl = null;
                        }
                        if (TextUtils.isEmpty(imageUrl)) {
                            throw new IllegalArgumentException("ImageData model must have an imageUrl");
                        }
                        imageData = new com.google.firebase.inappmessaging.model.g(imageUrl);
                    } else {
                        imageData = null;
                    }
                    com.google.firebase.inappmessaging.model.a action;
                    if (banner.N()) {
                        com.google.firebase.inappmessaging.model.a.a_2 actionBuilder = com.google.firebase.inappmessaging.model.l.a(banner.H());
                        action = new com.google.firebase.inappmessaging.model.a(actionBuilder.a, actionBuilder.b);
                    } else {
                        action = null;
                    }
                    com.google.firebase.inappmessaging.model.o text = banner.O()
                            ? com.google.firebase.inappmessaging.model.l.c(banner.J()) : null;
                    com.google.firebase.inappmessaging.model.o title;
                    if (banner.P()) {
                        title = com.google.firebase.inappmessaging.model.l.c(banner.M());
                    } else {
                        title = null;
                    }
                    // A banner requires a title and a background colour. Text, image and action
                    // are optional.
                    if (title == null) {
                        throw new IllegalArgumentException("Banner model must have a title");
                    }
                    if (TextUtils.isEmpty(backgroundColor)) {
                        throw new IllegalArgumentException("Banner model must have a background color");
                    }
                    inAppMessage = new com.google.firebase.inappmessaging.model.c(metadata, title, text, imageData, action, backgroundColor, data);
                    break;
                }
            case IMAGE_ONLY:
                {
                    com.google.firebase.inappmessaging.z imageOnly = content.K();
                    com.google.firebase.inappmessaging.model.g imageData;
                    if (!TextUtils.isEmpty(imageOnly.J())) {
                        String imageUrl = imageOnly.J();
                        if (TextUtils.isEmpty(imageUrl)) {
                            imageUrl = null;
                        }
                        if (TextUtils.isEmpty(imageUrl)) {
                            throw new IllegalArgumentException("ImageData model must have an imageUrl");
                        }
                        imageData = new com.google.firebase.inappmessaging.model.g(imageUrl);
                    } else {
                        imageData = null;
                    }
                    if (imageOnly.K()) {
                        com.google.firebase.inappmessaging.model.a.a_2 actionBuilder = com.google.firebase.inappmessaging.model.l.a(imageOnly.H());
                        imageOnlyAction = new com.google.firebase.inappmessaging.model.a(actionBuilder.a, actionBuilder.b);
                    }
                    // An image-only message requires an image. Its action may be null.
                    if (imageData == null) {
                        throw new IllegalArgumentException("ImageOnly model must have image data");
                    }
                    inAppMessage = new com.google.firebase.inappmessaging.model.h(metadata, imageData, imageOnlyAction, data);
                    break;
                }
            case MODAL:
                {
                    com.google.firebase.inappmessaging.a0 modal = content.M();
                    String backgroundColor;
                    if (!TextUtils.isEmpty(modal.J())) {
                        backgroundColor = modal.J();
                    } else {
                        backgroundColor = null;
                    }
                    com.google.firebase.inappmessaging.model.g imageData;
                    if (!TextUtils.isEmpty(modal.M())) {
                        String imageUrl = modal.M();
                        if (TextUtils.isEmpty(imageUrl)) {
                            imageUrl = null;
                        }
                        if (TextUtils.isEmpty(imageUrl)) {
                            throw new IllegalArgumentException("ImageData model must have an imageUrl");
                        }
                        imageData = new com.google.firebase.inappmessaging.model.g(imageUrl);
                    } else {
                        imageData = null;
                    }
                    com.google.firebase.inappmessaging.model.a action;
                    if (modal.O()) {
                        action = com.google.firebase.inappmessaging.model.l.b(modal.H(), modal.I());
                    } else {
                        action = null;
                    }
                    com.google.firebase.inappmessaging.model.o text = modal.P()
                            ? com.google.firebase.inappmessaging.model.l.c(modal.K()) : null;
                    com.google.firebase.inappmessaging.model.o title;
                    if (modal.Q()) {
                        title = com.google.firebase.inappmessaging.model.l.c(modal.N());
                    } else {
                        title = null;
                    }
                    if (title == null) {
                        throw new IllegalArgumentException("Modal model must have a title");
                    }
                    // A modal action may be absent, but if present it needs a button.
                    if (action != null && action.b == null) {
                        throw new IllegalArgumentException("Modal model action must be null or have a button");
                    }
                    if (TextUtils.isEmpty(backgroundColor)) {
                        throw new IllegalArgumentException("Modal model must have a background color");
                    }
                    inAppMessage = new com.google.firebase.inappmessaging.model.j(metadata, title, text, imageData, action, backgroundColor, data);
                    break;
                }
            case CARD:
                {
                    com.google.firebase.inappmessaging.x card = content.I();
                    com.google.firebase.inappmessaging.model.o title;
                    if (card.W()) {
                        title = com.google.firebase.inappmessaging.model.l.c(card.Q());
                    } else {
                        title = null;
                    }
                    com.google.firebase.inappmessaging.model.o text = card.R()
                            ? com.google.firebase.inappmessaging.model.l.c(card.I()) : null;
                    String backgroundColor;
                    if (!TextUtils.isEmpty(card.H())) {
                        backgroundColor = card.H();
                    } else {
                        backgroundColor = null;
                    }
                    com.google.firebase.inappmessaging.model.a primaryAction;
                    if (!card.S() && !card.T()) {
                        primaryAction = null;
                    } else {
                        primaryAction = com.google.firebase.inappmessaging.model.l.b(card.M(), card.N());
                    }
                    com.google.firebase.inappmessaging.model.a secondaryAction;
                    if (!card.U() && !card.V()) {
                        secondaryAction = null;
                    } else {
                        secondaryAction = com.google.firebase.inappmessaging.model.l.b(card.O(), card.P());
                    }
                    com.google.firebase.inappmessaging.model.g imageData;
                    if (!TextUtils.isEmpty(card.L())) {
                        String imageUrl = card.L();
                        if (TextUtils.isEmpty(imageUrl)) {
                            imageUrl = null;
                        }
                        if (TextUtils.isEmpty(imageUrl)) {
                            throw new IllegalArgumentException("ImageData model must have an imageUrl");
                        }
                        imageData = new com.google.firebase.inappmessaging.model.g(imageUrl);
                    } else {
                        imageData = null;
                    }
                    // The second image URL is stored in secondImageUrl, which is declared outside
                    // the switch.
                    com.google.firebase.inappmessaging.model.g secondImageData;
                    if (!TextUtils.isEmpty(card.K())) {
                        String imageUrl = card.K();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            secondImageUrl = imageUrl;
                        }
                        if (TextUtils.isEmpty(secondImageUrl)) {
                            throw new IllegalArgumentException("ImageData model must have an imageUrl");
                        }
                        secondImageData = new com.google.firebase.inappmessaging.model.g(secondImageUrl);
                    } else {
                        secondImageData = null;
                    }
                    // A card needs a primary action with a button, a title, at least one image and
                    // a background colour. A secondary action is optional but needs a button if
                    // present.
                    if (primaryAction == null) {
                        throw new IllegalArgumentException("Card model must have a primary action");
                    }
                    if (primaryAction.b == null) {
                        throw new IllegalArgumentException("Card model must have a primary action button");
                    }
                    if (secondaryAction != null && secondaryAction.b == null) {
                        throw new IllegalArgumentException("Card model secondary action must be null or have a button");
                    }
                    if (title == null) {
                        throw new IllegalArgumentException("Card model must have a title");
                    }
                    // Example: a card with only a second image passes this check.
                    if (imageData == null && secondImageData == null) {
                        throw new IllegalArgumentException("Card model must have at least one image");
                    }
                    if (TextUtils.isEmpty(backgroundColor)) {
                        throw new IllegalArgumentException("Card model must have a background color");
                    }
                    inAppMessage = new com.google.firebase.inappmessaging.model.f(metadata, title, text, imageData, secondImageData, backgroundColor, primaryAction, secondaryAction, data);
                    break;
                }
            default:
                inAppMessage = new com.google.firebase.inappmessaging.model.k(new com.google.firebase.inappmessaging.model.e(campaignId,
                        campaignName, isTestMessage), MessageType.UNSUPPORTED, data);
                break;
        }
        MessageType unsupportedType = MessageType.UNSUPPORTED;
        // Unsupported messages become an empty Maybe, so nothing is displayed for them.
        return inAppMessage.a.equals(unsupportedType)
            ? io.reactivex.internal.operators.maybe.d.a
            : io.reactivex.i.c(new com.google.firebase.inappmessaging.model.p(inAppMessage, triggeringEvent));
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        YourTodayFragment todayFragment = (YourTodayFragment) this.owner;
        Toolbar toolbar = (Toolbar) this.argument;
        Context localContext = YourTodayFragment.appContext;

        String shareDes;
        switch (item.getItemId()) {
            case R.id.help:
                JSONObject json = StaticMethods.getAppRemoteConfig();
                try {
                    // Reads the description at index 6 of prediction_categories. A missing array
                    // or index throws JSONException, which is logged, and then no tip is shown.
                    shareDes = json.getJSONArray("prediction_categories").getJSONObject(6).getString("description");
                    YourTodayFragment.showBalloonTip(todayFragment.getContext(), toolbar, shareDes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return false;
            case R.id.share:
                try {
                    // Shares the prediction for periodNames[4]. Any failure while sharing is only
                    // logged.
                    todayFragment.share("Manthra", todayFragment.getPredictionForType(todayFragment.periodNames[4]), todayFragment.getResources().getString(R.string.Manthra), todayFragment.manthraToggle.isSelected());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return false;
            default:
                return false;
        }
    }
    @Override
    public void onSuccess(Object result) {
        d1 metricsClient = (d1) owner;
        com.google.firebase.inappmessaging.model.i message = (com.google.firebase.inappmessaging.model.i) argument;
        String campaignTestMessageId = (String) result;
        HashMap staticMap = d1.h;
        com.google.firebase.inappmessaging.j eventType = com.google.firebase.inappmessaging.j.CLICK_EVENT_TYPE;
        com.google.protobuf.w.a eventBuilder = metricsClient.a(message, campaignTestMessageId);
        eventBuilder.q();
        com.google.firebase.inappmessaging.a.I((com.google.firebase.inappmessaging.a) eventBuilder.b_4, eventType);
        byte[] eventBytes = ((com.google.firebase.inappmessaging.a) eventBuilder.o()).n();

        com.google.firebase.inappmessaging.internal.injection.modules.m0 metricsModule = (com.google.firebase.inappmessaging.internal.injection.modules.m0) metricsClient.a_4;
        metricsModule.a(eventBytes);
    }
}
