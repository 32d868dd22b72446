/*
 * Supplies BuildConfigFieldsProvider from AppModules.INSTANCE. Because it needs no inputs, every
 * caller shares one factory object that has no state.
 */
package level.game.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.level_core.build_configs.BuildConfigFieldsProvider;

public final class AppModules_ProvideBuildConfigFieldsProviderFactory implements Factory<BuildConfigFieldsProvider> {
  @Override
  public BuildConfigFieldsProvider get() {
    return provideBuildConfigFieldsProvider();
  }

  public static AppModules_ProvideBuildConfigFieldsProviderFactory create() {
    // Returns the shared instance instead of allocating a new one, which works because this
    // factory has no fields.
    return InstanceHolder.INSTANCE;
  }

  public static BuildConfigFieldsProvider provideBuildConfigFieldsProvider() {
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideBuildConfigFieldsProvider());
  }

  /**
   * The holder class is initialized the first time it is accessed, and class initialization runs
   * only once, so INSTANCE is created lazily and exactly once per class loader.
   */
  private static final class InstanceHolder {
    private static final AppModules_ProvideBuildConfigFieldsProviderFactory INSTANCE = new AppModules_ProvideBuildConfigFieldsProviderFactory();
  }
}
