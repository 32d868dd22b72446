/*
 * Supplies a GiftRepo for Dagger by reading a ResponseHandler and a GiftApiService from their
 * providers and passing them to GiftModule.providesGiftRepo, rejecting a null result. Lookups
 * happen only in get(), never in the constructor.
 */
package level.game.feature_gift_a_subscription.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_gift_a_subscription.data.GiftApiService;
import level.game.feature_gift_a_subscription.domain.GiftRepo;
import level.game.level_core.networking.ResponseHandler;

public final class GiftModule_ProvidesGiftRepoFactory implements Factory<GiftRepo> {
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<GiftApiService> giftApiServiceProvider;

  public GiftModule_ProvidesGiftRepoFactory(Provider<ResponseHandler> responseHandlerProvider,
      Provider<GiftApiService> giftApiServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.giftApiServiceProvider = giftApiServiceProvider;
  }

  @Override
  public GiftRepo get() {
    // Unlike the favourites repo factory, the response handler comes first here; the order mirrors
    // the parameter list of GiftModule.providesGiftRepo.
    return providesGiftRepo(responseHandlerProvider.get(), giftApiServiceProvider.get());
  }

  public static GiftModule_ProvidesGiftRepoFactory create(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<GiftApiService> giftApiServiceProvider) {
    return new GiftModule_ProvidesGiftRepoFactory(responseHandlerProvider, giftApiServiceProvider);
  }

  public static GiftRepo providesGiftRepo(ResponseHandler responseHandler,
      GiftApiService giftApiService) {
    // A null GiftRepo from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(GiftModule.INSTANCE.providesGiftRepo(responseHandler, giftApiService));
  }
}
