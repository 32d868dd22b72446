/*
 * Hands out the PostActivityService produced by
 * PostActivityModule.INSTANCE.providesPostActivityService(). It does so through a stateless Dagger
 * factory whose single instance comes from a lazily initialized holder class.
 */
package level.game.feature_post_activity.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_post_activity.data.PostActivityService;

public final class PostActivityModule_ProvidesPostActivityServiceFactory implements Factory<PostActivityService> {
  @Override
  public PostActivityService get() {
    return providesPostActivityService();
  }

  public static PostActivityModule_ProvidesPostActivityServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PostActivityService providesPostActivityService() {
    // Each call invokes the module method again, and a null result throws NullPointerException
    // instead of being returned.
    return Preconditions.checkNotNullFromProvides(PostActivityModule.INSTANCE.providesPostActivityService());
  }

  private static final class InstanceHolder {
    private static final PostActivityModule_ProvidesPostActivityServiceFactory INSTANCE = new PostActivityModule_ProvidesPostActivityServiceFactory();
  }
}
