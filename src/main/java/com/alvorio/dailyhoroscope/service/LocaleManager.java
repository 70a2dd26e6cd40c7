package com.alvorio.dailyhoroscope.service;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;

import java.util.Locale;

/**
 * Puts the app language into a context's resources, so each screen shows its strings in the
 * language the user chose (stored by StaticMethods.setLanguageCode, "ENG" when none is).
 */
public class LocaleManager {
    private final Context context;

    public LocaleManager(Context context) {
        this.context = context;
    }

    /** Applies the stored app language; returns the context to attach. */
    public Context setLocale(Context c) {
        return updateResources(c, StaticMethods.getLanguageLocaleCode(StaticMethods.getLanguageCode(context)));
    }

    /** Applies a newly chosen language, given as its locale code ("en", "hi" ...). */
    public Context setNewLocale(Context c, String localeCode) {
        return updateResources(c, localeCode);
    }

    private static Context updateResources(Context c, String localeCode) {
        Locale locale = new Locale(localeCode);
        Locale.setDefault(locale);
        Resources res = c.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        // Updated in place too, for callers that keep using the context they passed.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return c.createConfigurationContext(config);
    }
}
