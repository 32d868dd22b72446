/*
 * Builds an AffirmationRepo from four collaborators, each fetched from its own Provider when get()
 * is called, then handed to AffirmationModule.INSTANCE.providesAffirmationRepo. The static
 * providesAffirmationRepo can also be called directly with ready-made instances, bypassing the
 * providers. Any null returned by the module method becomes an exception instead of being
 * injected.
 */
package level.game.feature_affirmation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_affirmation.data.AffirmationApiService;
import level.game.feature_affirmation.domain.AffirmationRepo;
import level.game.level_core.data.LambdaAPiService;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class AffirmationModule_ProvidesAffirmationRepoFactory implements Factory<AffirmationRepo> {
  private final Provider<NewCommonApiService> commonApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<AffirmationApiService> affirmationApiServiceProvider;

  private final Provider<LambdaAPiService> lambdaAPiServiceProvider;

  public AffirmationModule_ProvidesAffirmationRepoFactory(
      Provider<NewCommonApiService> commonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<AffirmationApiService> affirmationApiServiceProvider,
      Provider<LambdaAPiService> lambdaAPiServiceProvider) {
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.affirmationApiServiceProvider = affirmationApiServiceProvider;
    this.lambdaAPiServiceProvider = lambdaAPiServiceProvider;
  }

  @Override
  public AffirmationRepo get() {
    // Nothing is cached here, so each call queries every provider again and invokes the module
    // method again. Whether the repo shares its dependencies with other consumers depends on what
    // those providers return. The argument order follows providesAffirmationRepo's parameters.
    return providesAffirmationRepo(commonApiServiceProvider.get(), responseHandlerProvider.get(), affirmationApiServiceProvider.get(), lambdaAPiServiceProvider.get());
  }

  public static AffirmationModule_ProvidesAffirmationRepoFactory create(
      Provider<NewCommonApiService> commonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<AffirmationApiService> affirmationApiServiceProvider,
      Provider<LambdaAPiService> lambdaAPiServiceProvider) {
    return new AffirmationModule_ProvidesAffirmationRepoFactory(commonApiServiceProvider, responseHandlerProvider, affirmationApiServiceProvider, lambdaAPiServiceProvider);
  }

  public static AffirmationRepo providesAffirmationRepo(NewCommonApiService commonApiService,
      ResponseHandler responseHandler, AffirmationApiService affirmationApiService,
      LambdaAPiService lambdaAPiService) {
    // A null from the module throws NullPointerException here, so a missing repo fails at
    // injection time rather than at its first use.
    return Preconditions.checkNotNullFromProvides(AffirmationModule.INSTANCE.providesAffirmationRepo(commonApiService, responseHandler, affirmationApiService, lambdaAPiService));
  }
}
