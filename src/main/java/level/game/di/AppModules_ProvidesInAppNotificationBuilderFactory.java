/*
 * Supplies InAppNotificationBuilder by passing a resolved Context to
 * AppModules.INSTANCE.providesInAppNotificationBuilder and rejecting a null result.
 */
package level.game.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.data.InAppNotificationBuilder;

public final class AppModules_ProvidesInAppNotificationBuilderFactory implements Factory<InAppNotificationBuilder> {
  private final Provider<Context> contextProvider;

  public AppModules_ProvidesInAppNotificationBuilderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InAppNotificationBuilder get() {
    // The Context is taken from its provider on every get(), so each request for a builder runs
    // the module method again.
    return providesInAppNotificationBuilder(contextProvider.get());
  }

  public static AppModules_ProvidesInAppNotificationBuilderFactory create(
      Provider<Context> contextProvider) {
    return new AppModules_ProvidesInAppNotificationBuilderFactory(contextProvider);
  }

  public static InAppNotificationBuilder providesInAppNotificationBuilder(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // injection fails at the point where the builder is requested.
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.providesInAppNotificationBuilder(context));
  }
}
