/*
 * Produces the IapUseCase binding by calling IapModule.INSTANCE.providedIapUseCase with an IAP
 * data repository, a JWT builder, an IapPayments and an EventHelper. The four providers are stored
 * at construction and resolved in that order on each get(). The module's result is null-checked
 * before it is returned.
 */
package level.game.feature_iap.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_iap.domain.IapDataRepo;
import level.game.feature_iap.domain.IapPayments;
import level.game.feature_iap.domain.IapUseCase;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;

public final class IapModule_ProvidedIapUseCaseFactory implements Factory<IapUseCase> {
  private final Provider<IapDataRepo> iapDataRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<IapPayments> iapPaymentsProvider;

  private final Provider<EventHelper> eventHelperProvider;

  public IapModule_ProvidedIapUseCaseFactory(Provider<IapDataRepo> iapDataRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<IapPayments> iapPaymentsProvider,
      Provider<EventHelper> eventHelperProvider) {
    this.iapDataRepoProvider = iapDataRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.iapPaymentsProvider = iapPaymentsProvider;
    this.eventHelperProvider = eventHelperProvider;
  }

  @Override
  public IapUseCase get() {
    // Each get() calls the module method again, because this factory keeps no instance of its own.
    return providedIapUseCase(iapDataRepoProvider.get(), jwtBuilderProvider.get(), iapPaymentsProvider.get(), eventHelperProvider.get());
  }

  public static IapModule_ProvidedIapUseCaseFactory create(
      Provider<IapDataRepo> iapDataRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<IapPayments> iapPaymentsProvider, Provider<EventHelper> eventHelperProvider) {
    return new IapModule_ProvidedIapUseCaseFactory(iapDataRepoProvider, jwtBuilderProvider, iapPaymentsProvider, eventHelperProvider);
  }

  public static IapUseCase providedIapUseCase(IapDataRepo iapDataRepo, JwtBuilder jwtBuilder,
      IapPayments iapPayments, EventHelper eventHelper) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    // Callers of get() therefore receive a non-null IapUseCase or an exception.
    return Preconditions.checkNotNullFromProvides(IapModule.INSTANCE.providedIapUseCase(iapDataRepo, jwtBuilder, iapPayments, eventHelper));
  }
}
