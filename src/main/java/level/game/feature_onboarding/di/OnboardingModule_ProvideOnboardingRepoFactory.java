/*
 * Builds an OnboardingRepo by resolving an OnboardingApiService, a ResponseHandler and a
 * NewCommonApiService from their providers and passing them to
 * OnboardingModule.INSTANCE.provideOnboardingRepo. get() delegates to the static
 * provideOnboardingRepo, so both paths apply the same non-null rule to the module's result.
 */
package level.game.feature_onboarding.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_onboarding.data.OnboardingApiService;
import level.game.feature_onboarding.domain.OnboardingRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class OnboardingModule_ProvideOnboardingRepoFactory implements Factory<OnboardingRepo> {
  /**
   * Providers are held instead of values, so each get() call resolves the dependencies again.
   */
  private final Provider<OnboardingApiService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public OnboardingModule_ProvideOnboardingRepoFactory(
      Provider<OnboardingApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public OnboardingRepo get() {
    // The three providers are resolved in parameter order before the module method runs. A failure
    // in any of them propagates out of get().
    return provideOnboardingRepo(apiServiceProvider.get(), responseHandlerProvider.get(), newCommonApiServiceProvider.get());
  }

  public static OnboardingModule_ProvideOnboardingRepoFactory create(
      Provider<OnboardingApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new OnboardingModule_ProvideOnboardingRepoFactory(apiServiceProvider, responseHandlerProvider, newCommonApiServiceProvider);
  }

  public static OnboardingRepo provideOnboardingRepo(OnboardingApiService apiService,
      ResponseHandler responseHandler, NewCommonApiService newCommonApiService) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null repo.
    return Preconditions.checkNotNullFromProvides(OnboardingModule.INSTANCE.provideOnboardingRepo(apiService, responseHandler, newCommonApiService));
  }
}
