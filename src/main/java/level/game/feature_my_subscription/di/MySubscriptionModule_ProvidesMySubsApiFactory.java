/*
 * Supplies a MySubscriptionApiService from MySubscriptionModule.INSTANCE.providesMySubsApi. The
 * factory takes no inputs, so a single instance is shared by every caller.
 */
package level.game.feature_my_subscription.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_my_subscription.data.MySubscriptionApiService;

public final class MySubscriptionModule_ProvidesMySubsApiFactory implements Factory<MySubscriptionApiService> {
  @Override
  public MySubscriptionApiService get() {
    return providesMySubsApi();
  }

  public static MySubscriptionModule_ProvidesMySubsApiFactory create() {
    // InstanceHolder delays creating the factory until first use. The JVM initialises that class
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static MySubscriptionApiService providesMySubsApi() {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(MySubscriptionModule.INSTANCE.providesMySubsApi());
  }

  private static final class InstanceHolder {
    private static final MySubscriptionModule_ProvidesMySubsApiFactory INSTANCE = new MySubscriptionModule_ProvidesMySubsApiFactory();
  }
}
