/*
 * Exposes the boolean from WisdomStoriesViewModel_HiltModules.KeyModule.provide() as a
 * Factory<Boolean>, and get() boxes the primitive.
 */
package level.game.feature_wisdom_stories.presentation;

import dagger.internal.Factory;

public final class WisdomStoriesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WisdomStoriesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WisdomStoriesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created once, when create() first touches InstanceHolder; get() and provide() do not depend
     * on this instance.
     */
    private static final WisdomStoriesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WisdomStoriesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
