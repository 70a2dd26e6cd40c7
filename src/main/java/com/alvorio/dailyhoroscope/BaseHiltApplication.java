/*
 * Application base class that owns the singleton component through ApplicationComponentManager. It
 * runs the component's application injection once, before the framework's onCreate work.
 * generatedComponent() is how other code reaches that component.
 */
package com.alvorio.dailyhoroscope;

import androidx.multidex.MultiDexApplication;

import com.alvorio.dailyhoroscope.phaseII.di.module.AppModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseHiltApplication extends MultiDexApplication implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        // Builds the singleton component on first use; every other component hangs off it.
        @Override
        public Object get() {
            return new SingletonCImpl(new AppModule(), new ApplicationContextModule(BaseHiltApplication.this));
        }
    });

    /**
     * Set before injecting, so a repeated onCreate on the same instance skips the injection.
     */
    public boolean injected = false;

    @Override
    public void onCreate() {
        // The cast requires the supplied component to implement ApplicationInjector, which
        // SingletonCImpl does through SingletonComponentBase.
        if (!injected) {
            injected = true;
            ((ApplicationInjector) generatedComponent()).injectApplication();
        }

        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }
}
