/*
 * Abstract fragment-level component type that combines the fragment injector and callback
 * interfaces with the fragment view-model entry point, so a concrete subclass must implement every
 * method they declare.
 */
package com.alvorio.dailyhoroscope;

import com.alvorio.dailyhoroscope.phaseII.views.fragment.ComponentInjector;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.FragmentCallback;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.FragmentInjector;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.Initializable;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.Refreshable;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ViewInitializer;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Refreshable here is the fragment package's interface, not the activity package's interface of
 * the same name.
 */
abstract public class FragmentComponentBase
        implements
        ComponentInjector,
        FragmentInjector,
        Initializable,
        Refreshable,
        ViewInitializer,
        FragmentCallback,
        DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent {
}
