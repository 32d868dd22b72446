/*
 * Hands out a CsmAPiService taken from the ProfileModule singleton. A null from that call ends in
 * a NullPointerException.
 */
package level.game.feature_profile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_profile.data.CsmAPiService;

public final class ProfileModule_ProvidesCsmServiceFactory implements Factory<CsmAPiService> {
  @Override
  public CsmAPiService get() {
    return providesCsmService();
  }

  public static ProfileModule_ProvidesCsmServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CsmAPiService providesCsmService() {
    return Preconditions.checkNotNullFromProvides(ProfileModule.INSTANCE.providesCsmService());
  }

  /**
   * The holder delays creating the single factory until create first reads it. JVM class
   * initialization runs that creation once, even across threads.
   */
  private static final class InstanceHolder {
    private static final ProfileModule_ProvidesCsmServiceFactory INSTANCE = new ProfileModule_ProvidesCsmServiceFactory();
  }
}
