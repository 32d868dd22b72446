/*
 * Produces the MusicRepo by feeding four dependencies into MusicModule.INSTANCE.providesMusicRepo:
 * a ResponseHandler, the music API service, the search API service and NewCommonApiService. The
 * factory keeps a Provider for each. On every call, get resolves the four Providers in that order
 * and delegates to the static providesMusicRepo. Callers that already hold the objects can use
 * providesMusicRepo directly.
 */
package level.game.feature_music.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_music.data.MusicApiService;
import level.game.feature_music.domain.MusicRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.SearchApiService;
import level.game.level_core.networking.ResponseHandler;

public final class MusicModule_ProvidesMusicRepoFactory implements Factory<MusicRepo> {
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<MusicApiService> musicApiServiceProvider;

  private final Provider<SearchApiService> searchApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  /**
   * Stores the Providers unresolved; a null Provider fails only when get dereferences it.
   */
  public MusicModule_ProvidesMusicRepoFactory(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<MusicApiService> musicApiServiceProvider,
      Provider<SearchApiService> searchApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.musicApiServiceProvider = musicApiServiceProvider;
    this.searchApiServiceProvider = searchApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  /**
   * Caches nothing: each call resolves all four Providers and invokes the module method again.
   */
  @Override
  public MusicRepo get() {
    return providesMusicRepo(responseHandlerProvider.get(), musicApiServiceProvider.get(), searchApiServiceProvider.get(), newCommonApiServiceProvider.get());
  }

  public static MusicModule_ProvidesMusicRepoFactory create(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<MusicApiService> musicApiServiceProvider,
      Provider<SearchApiService> searchApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new MusicModule_ProvidesMusicRepoFactory(responseHandlerProvider, musicApiServiceProvider, searchApiServiceProvider, newCommonApiServiceProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module method returns null, so a
   * failed repository build shows up here rather than at the injection site.
   */
  public static MusicRepo providesMusicRepo(ResponseHandler responseHandler,
      MusicApiService musicApiService, SearchApiService searchApiService,
      NewCommonApiService newCommonApiService) {
    return Preconditions.checkNotNullFromProvides(MusicModule.INSTANCE.providesMusicRepo(responseHandler, musicApiService, searchApiService, newCommonApiService));
  }
}
