/*
 * Supplies NotificationEngineApiService by resolving a Context and passing it to
 * AppModules.INSTANCE.notificationEngineApiService, then rejecting a null result.
 */
package level.game.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.data.NotificationEngineApiService;

public final class AppModules_NotificationEngineApiServiceFactory implements Factory<NotificationEngineApiService> {
  private final Provider<Context> contextProvider;

  public AppModules_NotificationEngineApiServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationEngineApiService get() {
    // The Context is fetched again on every get(), so each request goes back through the module
    // method.
    return notificationEngineApiService(contextProvider.get());
  }

  public static AppModules_NotificationEngineApiServiceFactory create(
      Provider<Context> contextProvider) {
    return new AppModules_NotificationEngineApiServiceFactory(contextProvider);
  }

  public static NotificationEngineApiService notificationEngineApiService(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null. A missing
    // service therefore fails at injection time, not at its first use.
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.notificationEngineApiService(context));
  }
}
