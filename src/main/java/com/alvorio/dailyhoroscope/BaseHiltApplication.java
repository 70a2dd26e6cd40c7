package com.alvorio.dailyhoroscope;

import androidx.multidex.MultiDexApplication;

public abstract class BaseHiltApplication extends MultiDexApplication implements dagger.hilt.internal.b {
    public final dagger.hilt.android.internal.managers.d componentManager = new dagger.hilt.android.internal.managers.d(new dagger.hilt.android.internal.managers.e() {

    });

    public boolean injected = false;

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate(). The flag limits it to one call even if onCreate
        // runs again.
        if (!injected) {
            injected = true;
            ((ApplicationInjector) s()).injectApplication();
        }

        super.onCreate();
    }

    @Override
    public final Object s() {
        return componentManager.s();
    }
}
