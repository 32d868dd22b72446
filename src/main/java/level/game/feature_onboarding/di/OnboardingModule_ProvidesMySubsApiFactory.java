/*
 * Supplies an OnboardingApiService by delegating to OnboardingModule.INSTANCE.providesMySubsApi.
 * The factory has no inputs and is shared as one lazily created instance.
 */
package level.game.feature_onboarding.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_onboarding.data.OnboardingApiService;

public final class OnboardingModule_ProvidesMySubsApiFactory implements Factory<OnboardingApiService> {
  @Override
  public OnboardingApiService get() {
    return providesMySubsApi();
  }

  public static OnboardingModule_ProvidesMySubsApiFactory create() {
    // Returns the instance held by InstanceHolder instead of allocating a new factory.
    return InstanceHolder.INSTANCE;
  }

  public static OnboardingApiService providesMySubsApi() {
    // A null from the module method fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(OnboardingModule.INSTANCE.providesMySubsApi());
  }

  private static final class InstanceHolder {
    private static final OnboardingModule_ProvidesMySubsApiFactory INSTANCE = new OnboardingModule_ProvidesMySubsApiFactory();
  }
}
