/*
 * Exposes the boolean returned by PostActivityViewModel_HiltModules.KeyModule.provide() as a
 * stateless Dagger Factory<Boolean>. create() always returns the one instance kept by the holder
 * class.
 */
package level.game.feature_post_activity.presentation;

import dagger.internal.Factory;

public final class PostActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PostActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Read on each call; nothing is cached here.
    return PostActivityViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PostActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
