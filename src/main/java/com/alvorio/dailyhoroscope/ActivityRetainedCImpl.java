package com.alvorio.dailyhoroscope;

import javax.inject.Provider;

/**
 * Keeps the singleton component so that every activity component made in b() shares it.
 * selfComponent is passed to each one as its parent.
 */
public final class ActivityRetainedCImpl extends ActivityRetainedComponentBase {
  public final SingletonCImpl singletonCImpl;

  public final ActivityRetainedCImpl selfComponent = this;

  public Provider<dagger.hilt.android.a> activityRetainedLifecycleProvider;

  public ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
    activityRetainedLifecycleProvider = dagger.internal.a.a(new ActivityRetainedBuilderProvider<>());
  }

  public static final class ActivityRetainedBuilderProvider<T> implements Provider<T> {
    @Override
    public final T get() {
      return (T) new dagger.hilt.android.internal.lifecycle.d();
    }
  }

  @Override
  public final dagger.hilt.android.a a() {
    return activityRetainedLifecycleProvider.get();
  }

  /**
   * A new activity component is built on every call. Only the two parents are shared between them.
   */
  @Override
  public final ActivityInjector b() {
    return new ActivityInjector(
        singletonCImpl,
        selfComponent);
  }
}
