/*
 * Supplies the Boolean from SeeAllViewModel_HiltModules.KeyModule.provide() through one shared
 * factory. create always returns InstanceHolder.INSTANCE, which is built when the holder class is
 * first used. get boxes the result of the static provide.
 */
package level.game.utils.see_all;

import dagger.internal.Factory;

public final class SeeAllViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SeeAllViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SeeAllViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SeeAllViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SeeAllViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
