/*
 * Supplies a MyAccountApiService by delegating to MyAccountModule.INSTANCE.providesMySubsApi. The
 * factory needs no inputs, so a single shared instance serves every caller.
 */
package level.game.feature_my_account.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_my_account.data.MyAccountApiService;

public final class MyAccountModule_ProvidesMySubsApiFactory implements Factory<MyAccountApiService> {
  @Override
  public MyAccountApiService get() {
    return providesMySubsApi();
  }

  public static MyAccountModule_ProvidesMySubsApiFactory create() {
    // Returns the instance held by InstanceHolder, which the JVM creates once on first access.
    return InstanceHolder.INSTANCE;
  }

  public static MyAccountApiService providesMySubsApi() {
    // A null from the module method fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(MyAccountModule.INSTANCE.providesMySubsApi());
  }

  private static final class InstanceHolder {
    private static final MyAccountModule_ProvidesMySubsApiFactory INSTANCE = new MyAccountModule_ProvidesMySubsApiFactory();
  }
}
