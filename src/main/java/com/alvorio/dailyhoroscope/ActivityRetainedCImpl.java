package com.alvorio.dailyhoroscope;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Keeps the singleton component so that every activity component made in b() shares it.
 * selfComponent is passed to each one as its parent.
 */
public final class ActivityRetainedCImpl extends ActivityRetainedComponentBase {
  public final SingletonCImpl singletonCImpl;

  public final ActivityRetainedCImpl selfComponent = this;

  public Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

  public ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
    activityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedBuilderProvider<>());
  }

  public static final class ActivityRetainedBuilderProvider<T> implements Provider<T> {
    @Override
    public final T get() {
      return (T) new RetainedLifecycleImpl();
    }
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return activityRetainedLifecycleProvider.get();
  }

  /**
   * A new activity component is built on every call. Only the two parents are shared between them.
   */
  @Override
  public final ActivityCImpl activityComponentBuilder() {
    return new ActivityCImpl(
        singletonCImpl,
        selfComponent);
  }
}
