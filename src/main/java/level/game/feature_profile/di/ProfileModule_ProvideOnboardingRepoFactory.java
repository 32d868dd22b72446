/*
 * Supplies a ProfileRepository for injection by combining five service providers. get resolves
 * each provider in turn and passes the five results, in a fixed order, to the static
 * provideOnboardingRepo. That method forwards them to the ProfileModule singleton and rejects a
 * null result. The factory keeps only the providers and no built repository, so each get call
 * resolves its inputs and asks the module again.
 */
package level.game.feature_profile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_profile.data.CsmAPiService;
import level.game.feature_profile.data.ProfileAPIService;
import level.game.feature_profile.data.ProfileNewApiService;
import level.game.feature_profile.domain.ProfileRepository;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class ProfileModule_ProvideOnboardingRepoFactory implements Factory<ProfileRepository> {
  /**
   * The five provider fields are set once in the constructor and never reassigned. Their order
   * matches the argument order that get passes to the module.
   */
  private final Provider<ProfileAPIService> apiServiceProvider;

  private final Provider<ProfileNewApiService> profileApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<CsmAPiService> csmAPiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public ProfileModule_ProvideOnboardingRepoFactory(
      Provider<ProfileAPIService> apiServiceProvider,
      Provider<ProfileNewApiService> profileApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CsmAPiService> csmAPiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.profileApiServiceProvider = profileApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.csmAPiServiceProvider = csmAPiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public ProfileRepository get() {
    // Java evaluates the arguments left to right, so the ProfileAPIService provider is asked first
    // and the NewCommonApiService provider last. If one provider throws, the later providers and
    // the module are never called.
    return provideOnboardingRepo(
        apiServiceProvider.get(),
        profileApiServiceProvider.get(),
        responseHandlerProvider.get(),
        csmAPiServiceProvider.get(),
        newCommonApiServiceProvider.get());
  }

  public static ProfileModule_ProvideOnboardingRepoFactory create(
      Provider<ProfileAPIService> apiServiceProvider,
      Provider<ProfileNewApiService> profileApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CsmAPiService> csmAPiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new ProfileModule_ProvideOnboardingRepoFactory(apiServiceProvider, profileApiServiceProvider, responseHandlerProvider, csmAPiServiceProvider, newCommonApiServiceProvider);
  }

  public static ProfileRepository provideOnboardingRepo(ProfileAPIService apiService,
      ProfileNewApiService profileApiService, ResponseHandler responseHandler,
      CsmAPiService csmService, NewCommonApiService newCommonApiService) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(ProfileModule.INSTANCE.provideOnboardingRepo(apiService, profileApiService, responseHandler, csmService, newCommonApiService));
  }
}
