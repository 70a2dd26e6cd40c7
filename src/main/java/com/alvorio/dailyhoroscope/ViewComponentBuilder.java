package com.alvorio.dailyhoroscope;

import android.view.View;

import dagger.hilt.android.components.ViewComponent;

/**
 * Builds the view component of an activity. No view of the app takes injected members, so the
 * component it builds holds nothing.
 */
public final class ViewComponentBuilder implements dagger.hilt.android.internal.builders.ViewComponentBuilder {

    public ViewComponentBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                                ActivityInjector activityCImpl) {
    }

    @Override
    public ViewComponentBuilder view(View view) {
        return this;
    }

    @Override
    public ViewComponent build() {
        return new ViewComponent() {
        };
    }
}
