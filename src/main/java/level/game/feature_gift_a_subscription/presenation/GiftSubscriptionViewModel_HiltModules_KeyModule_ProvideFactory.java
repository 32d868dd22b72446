/*
 * Returns the boolean from GiftSubscriptionViewModel_HiltModules.KeyModule.provide. The factory
 * keeps no state, so create hands out one shared instance.
 */
package level.game.feature_gift_a_subscription.presenation;

import dagger.internal.Factory;

public final class GiftSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GiftSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GiftSubscriptionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is only initialized when create first reads INSTANCE, so the JVM builds the
   * singleton lazily and exactly once, even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final GiftSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GiftSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
