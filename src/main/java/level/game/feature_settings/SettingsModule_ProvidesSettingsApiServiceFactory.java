/*
 * Supplies the settings API service to the dependency graph by calling the module's shared
 * INSTANCE and turning a null result into an exception.
 */
package level.game.feature_settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvidesSettingsApiServiceFactory implements Factory<SettingsAPiService> {
  @Override
  public SettingsAPiService get() {
    return providesSettingsApiService();
  }

  public static SettingsModule_ProvidesSettingsApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingsAPiService providesSettingsApiService() {
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.providesSettingsApiService());
  }

  /**
   * The JVM builds this holder, and with it the single stateless factory, only when create() first
   * reads it.
   */
  private static final class InstanceHolder {
    private static final SettingsModule_ProvidesSettingsApiServiceFactory INSTANCE = new SettingsModule_ProvidesSettingsApiServiceFactory();
  }
}
