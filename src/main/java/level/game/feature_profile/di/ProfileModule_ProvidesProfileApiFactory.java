/*
 * Supplies a ProfileNewApiService by asking ProfileModule.INSTANCE.providesProfileApi. A null
 * result raises a NullPointerException before it can be injected.
 */
package level.game.feature_profile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_profile.data.ProfileNewApiService;

public final class ProfileModule_ProvidesProfileApiFactory implements Factory<ProfileNewApiService> {
  @Override
  public ProfileNewApiService get() {
    return providesProfileApi();
  }

  /**
   * The factory holds no state, so one lazily created instance from InstanceHolder serves every
   * caller.
   */
  public static ProfileModule_ProvidesProfileApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfileNewApiService providesProfileApi() {
    return Preconditions.checkNotNullFromProvides(ProfileModule.INSTANCE.providesProfileApi());
  }

  private static final class InstanceHolder {
    private static final ProfileModule_ProvidesProfileApiFactory INSTANCE = new ProfileModule_ProvidesProfileApiFactory();
  }
}
