/*
 * Supplies HomeApiService from HomeModule.INSTANCE, rejecting a null result. With no inputs, one
 * factory object is shared by all callers.
 */
package level.game.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.data.HomeApiService;

public final class HomeModule_ProvidesHomeApiServiceFactory implements Factory<HomeApiService> {
  @Override
  public HomeApiService get() {
    return providesHomeApiService();
  }

  public static HomeModule_ProvidesHomeApiServiceFactory create() {
    // Returns the single holder instance and never allocates, because the factory has no state.
    return InstanceHolder.INSTANCE;
  }

  public static HomeApiService providesHomeApiService() {
    return Preconditions.checkNotNullFromProvides(HomeModule.INSTANCE.providesHomeApiService());
  }

  /**
   * INSTANCE is created the first time this class is accessed, and class initialization runs once.
   */
  private static final class InstanceHolder {
    private static final HomeModule_ProvidesHomeApiServiceFactory INSTANCE = new HomeModule_ProvidesHomeApiServiceFactory();
  }
}
