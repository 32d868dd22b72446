/*
 * Supplies the CleverTapAPI client by resolving a Context and passing it to
 * AppModules.INSTANCE.providesCleverTapInstance.
 */
package level.game.di;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModules_ProvidesCleverTapInstanceFactory implements Factory<CleverTapAPI> {
  private final Provider<Context> contextProvider;

  public AppModules_ProvidesCleverTapInstanceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CleverTapAPI get() {
    return providesCleverTapInstance(contextProvider.get());
  }

  public static AppModules_ProvidesCleverTapInstanceFactory create(
      Provider<Context> contextProvider) {
    return new AppModules_ProvidesCleverTapInstanceFactory(contextProvider);
  }

  public static CleverTapAPI providesCleverTapInstance(Context context) {
    // Unlike the other AppModules factories shown, this one returns the result without
    // checkNotNullFromProvides. A null from the module is therefore passed on to whatever receives
    // the injection, instead of raising an error here.
    return AppModules.INSTANCE.providesCleverTapInstance(context);
  }
}
