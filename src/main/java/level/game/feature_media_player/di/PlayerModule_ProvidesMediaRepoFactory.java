/*
 * Supplies a MediaRepo to Dagger by combining a NewCommonApiService and a ResponseHandler.
 * create() and the constructor only store the two providers, so nothing is resolved until the
 * first get(). After that, each get() asks both providers again and calls
 * PlayerModule.INSTANCE.providesMediaRepo with the results.
 */
package level.game.feature_media_player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_media_player.common.MediaRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class PlayerModule_ProvidesMediaRepoFactory implements Factory<MediaRepo> {
  private final Provider<NewCommonApiService> commonApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public PlayerModule_ProvidesMediaRepoFactory(
      Provider<NewCommonApiService> commonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public MediaRepo get() {
    return providesMediaRepo(commonApiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static PlayerModule_ProvidesMediaRepoFactory create(
      Provider<NewCommonApiService> commonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new PlayerModule_ProvidesMediaRepoFactory(commonApiServiceProvider, responseHandlerProvider);
  }

  public static MediaRepo providesMediaRepo(NewCommonApiService commonApiService,
      ResponseHandler responseHandler) {
    // The module result is wrapped in a null check, so a module that returns null makes get()
    // throw a NullPointerException instead of injecting null.
    return Preconditions.checkNotNullFromProvides(PlayerModule.INSTANCE.providesMediaRepo(commonApiService, responseHandler));
  }
}
