/*
 * Fills the levelContext field of an already-built HiltPreviewActivity: injectMembers takes one
 * LevelContext from the held Provider and passes it to the static injectLevelContext, which writes
 * the field directly.
 */
package level.game.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

import level.game.level_core.components.LevelContext;

public final class HiltPreviewActivity_MembersInjector implements MembersInjector<HiltPreviewActivity> {
  private final Provider<LevelContext> levelContextProvider;

  public HiltPreviewActivity_MembersInjector(Provider<LevelContext> levelContextProvider) {
    this.levelContextProvider = levelContextProvider;
  }

  public static MembersInjector<HiltPreviewActivity> create(
      Provider<LevelContext> levelContextProvider) {
    return new HiltPreviewActivity_MembersInjector(levelContextProvider);
  }

  @Override
  public void injectMembers(HiltPreviewActivity instance) {
    // The provider is asked again on each call, so its scoping decides whether activities share
    // one LevelContext.
    injectLevelContext(instance, levelContextProvider.get());
  }

  public static void injectLevelContext(HiltPreviewActivity instance,
      LevelContext levelContext) {
    instance.levelContext = levelContext;
  }
}
