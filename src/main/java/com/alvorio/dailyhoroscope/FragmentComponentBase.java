package com.alvorio.dailyhoroscope;

import com.alvorio.dailyhoroscope.phaseII.views.fragment.ComponentInjector;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.FragmentCallback;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.FragmentInjector;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.Initializable;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.Refreshable;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ViewInitializer;

/**
 * Groups the fragment injection and callback interfaces. A concrete subclass must implement all of
 * them, and Java rejects any interface listed twice.
 */
abstract public class FragmentComponentBase
        implements
        ComponentInjector,
        FragmentInjector,
        Initializable,
        Refreshable,
        ViewInitializer,
        FragmentCallback,
        dagger.hilt.android.internal.lifecycle.a.b,
        dagger.hilt.internal.a {
}
