/*
 * Wraps MySubscriptionViewModel_HiltModules.KeyModule.provide as a Factory<Boolean> with no
 * dependencies. create always returns the same instance, held by InstanceHolder.
 */
package level.game.feature_my_subscription.viewmodels;

import dagger.internal.Factory;

public final class MySubscriptionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide() into a Boolean for the Factory interface.
    return provide();
  }

  public static MySubscriptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MySubscriptionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MySubscriptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MySubscriptionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
