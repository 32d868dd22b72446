/*
 * Supplies a ProfileAPIService from ProfileModule.INSTANCE.providesMySubsApi through one shared,
 * stateless factory. Both get and the static method do the same work and reject a null result.
 */
package level.game.feature_profile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_profile.data.ProfileAPIService;

public final class ProfileModule_ProvidesMySubsApiFactory implements Factory<ProfileAPIService> {
  @Override
  public ProfileAPIService get() {
    return providesMySubsApi();
  }

  /**
   * Each call returns the same InstanceHolder object, so all callers share one factory.
   */
  public static ProfileModule_ProvidesMySubsApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfileAPIService providesMySubsApi() {
    return Preconditions.checkNotNullFromProvides(ProfileModule.INSTANCE.providesMySubsApi());
  }

  private static final class InstanceHolder {
    private static final ProfileModule_ProvidesMySubsApiFactory INSTANCE = new ProfileModule_ProvidesMySubsApiFactory();
  }
}
