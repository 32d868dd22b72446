/*
 * Returns a boolean for Dagger taken from ServerFailureViewModel_HiltModules.KeyModule.provide().
 * With no fields or inputs, create always hands out the one shared instance.
 */
package level.game.feature_server_failure.presentation;

import dagger.internal.Factory;

public final class ServerFailureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ServerFailureViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ServerFailureViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class once, on the first create() call, which creates
   * INSTANCE.
   */
  private static final class InstanceHolder {
    private static final ServerFailureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServerFailureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
