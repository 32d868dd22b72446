/*
 * Exposes the boolean returned by VideoPlayerViewModel_HiltModules.KeyModule.provide() as a Dagger
 * factory; get() boxes it into a Boolean.
 */
package level.game.feature_media_player.video.ui;

import dagger.internal.Factory;

public final class VideoPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VideoPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VideoPlayerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the single stateless factory only when create() first reads INSTANCE,
   * and every later create() returns that same object.
   */
  private static final class InstanceHolder {
    private static final VideoPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
