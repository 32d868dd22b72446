/*
 * Supplies the JourneyRepository by taking a JourneyApiService and a ResponseHandler from their
 * providers and passing them to JourneyModule.INSTANCE.providesJourneyModule. get() and the static
 * providesJourneyModule share that path, and the static form lets callers with ready dependencies
 * bypass the providers. A null result from the module is rejected rather than injected.
 */
package level.game.feature_journey.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_journey.data.JourneyApiService;
import level.game.feature_journey.domain.JourneyRepository;
import level.game.level_core.networking.ResponseHandler;

public final class JourneyModule_ProvidesJourneyModuleFactory implements Factory<JourneyRepository> {
  private final Provider<JourneyApiService> journeyApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public JourneyModule_ProvidesJourneyModuleFactory(
      Provider<JourneyApiService> journeyApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.journeyApiServiceProvider = journeyApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public JourneyRepository get() {
    // Both providers are resolved afresh on each get(), and this factory keeps no repository
    // between calls.
    return providesJourneyModule(journeyApiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static JourneyModule_ProvidesJourneyModuleFactory create(
      Provider<JourneyApiService> journeyApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new JourneyModule_ProvidesJourneyModuleFactory(journeyApiServiceProvider, responseHandlerProvider);
  }

  public static JourneyRepository providesJourneyModule(JourneyApiService journeyApiService,
      ResponseHandler responseHandler) {
    return Preconditions.checkNotNullFromProvides(JourneyModule.INSTANCE.providesJourneyModule(journeyApiService, responseHandler));
  }
}
