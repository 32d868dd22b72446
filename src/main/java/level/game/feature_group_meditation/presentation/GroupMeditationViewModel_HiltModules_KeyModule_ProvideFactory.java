/*
 * Returns the boolean produced by GroupMeditationViewModel_HiltModules.KeyModule.provide. The
 * stateless factory is shared through the lazily created InstanceHolder singleton.
 */
package level.game.feature_group_meditation.presentation;

import dagger.internal.Factory;

public final class GroupMeditationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GroupMeditationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupMeditationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this nested class on the first INSTANCE read, which makes the singleton
   * lazy and created only once.
   */
  private static final class InstanceHolder {
    private static final GroupMeditationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupMeditationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
