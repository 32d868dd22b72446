/*
 * Supplies a WisdomStoriesApiService from
 * WisdomStoryModule.INSTANCE.providesWisdomStoryApiService(), which takes no arguments, so the
 * factory holds no providers and one shared instance serves all callers.
 */
package level.game.feature_wisdom_stories.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_wisdom_stories.data.WisdomStoriesApiService;

public final class WisdomStoryModule_ProvidesWisdomStoryApiServiceFactory implements Factory<WisdomStoriesApiService> {
  @Override
  public WisdomStoriesApiService get() {
    return providesWisdomStoryApiService();
  }

  public static WisdomStoryModule_ProvidesWisdomStoryApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WisdomStoriesApiService providesWisdomStoryApiService() {
    // Each call asks the module again, and a null result raises NullPointerException instead of
    // being returned.
    return Preconditions.checkNotNullFromProvides(WisdomStoryModule.INSTANCE.providesWisdomStoryApiService());
  }

  private static final class InstanceHolder {
    private static final WisdomStoryModule_ProvidesWisdomStoryApiServiceFactory INSTANCE = new WisdomStoryModule_ProvidesWisdomStoryApiServiceFactory();
  }
}
