/*
 * Serves GiftModule's GiftApiService via a single shared factory without inputs; each get() goes
 * back to the module and throws NullPointerException if it returns null.
 */
package level.game.feature_gift_a_subscription.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_gift_a_subscription.data.GiftApiService;

public final class GiftModule_ProvidesGiftApiServiceFactory implements Factory<GiftApiService> {
  @Override
  public GiftApiService get() {
    return providesGiftApiService();
  }

  public static GiftModule_ProvidesGiftApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GiftApiService providesGiftApiService() {
    return Preconditions.checkNotNullFromProvides(GiftModule.INSTANCE.providesGiftApiService());
  }

  /**
   * Loaded on the first create() call, so the shared factory is built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final GiftModule_ProvidesGiftApiServiceFactory INSTANCE = new GiftModule_ProvidesGiftApiServiceFactory();
  }
}
