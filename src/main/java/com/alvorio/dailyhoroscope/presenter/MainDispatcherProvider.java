/*
 * Two unrelated static helpers. One returns an iterator over a single AndroidDispatcherFactory and
 * wraps any failure in ServiceConfigurationError; the other sets an ImageView's drawable from a
 * resource id.
 */
package com.alvorio.dailyhoroscope.presenter;

import android.content.Context;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class MainDispatcherProvider {
    public static Iterator createMainDispatcherIterator() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static void setImageFromResource(Context context, int resId, ImageView imageView) {
        // resId must name a drawable resource, otherwise Resources throws NotFoundException.
        imageView.setImageDrawable(context.getResources().getDrawable(resId));
    }


}
