/*
 * Supplies RevenueMapper from seven dependencies: the context, preferences manager, payment
 * processor, new common API service, JWT builder, event helper and LevelContext. It passes them to
 * AppModules.INSTANCE.providesRevenueMapper. The constructor and create() only keep the providers,
 * so none of these objects exists until get() runs. get() then resolves them in declaration order
 * and delegates to the static providesRevenueMapper, which adds the not-null check.
 */
package level.game.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.components.LevelContext;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.PaymentProcessor;
import level.game.level_core.data.RevenueMapper;

public final class AppModules_ProvidesRevenueMapperFactory implements Factory<RevenueMapper> {
  private final Provider<Context> contextProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<PaymentProcessor> paymentProcessorProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<EventHelper> eventHelperProvider;

  /**
   * This is the source of the LevelContext that is passed as the last argument to the module
   * method.
   */
  private final Provider<LevelContext> levelProvider;

  public AppModules_ProvidesRevenueMapperFactory(Provider<Context> contextProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<EventHelper> eventHelperProvider,
      Provider<LevelContext> levelProvider) {
    this.contextProvider = contextProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.paymentProcessorProvider = paymentProcessorProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.levelProvider = levelProvider;
  }

  @Override
  public RevenueMapper get() {
    // Resolves the providers from left to right on every call. If one throws, the ones after it
    // are not called and no mapper is built.
    return providesRevenueMapper(contextProvider.get(), dataPreferencesManagerProvider.get(), paymentProcessorProvider.get(), newCommonApiServiceProvider.get(), jwtBuilderProvider.get(), eventHelperProvider.get(), levelProvider.get());
  }

  public static AppModules_ProvidesRevenueMapperFactory create(Provider<Context> contextProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<EventHelper> eventHelperProvider,
      Provider<LevelContext> levelProvider) {
    // Allocates a new factory on every call. Nothing is cached and no provider is touched here.
    return new AppModules_ProvidesRevenueMapperFactory(contextProvider, dataPreferencesManagerProvider, paymentProcessorProvider, newCommonApiServiceProvider, jwtBuilderProvider, eventHelperProvider, levelProvider);
  }

  public static RevenueMapper providesRevenueMapper(Context context,
      DataPreferencesManager dataPreferencesManager, PaymentProcessor paymentProcessor,
      NewCommonApiService newCommonApiService, JwtBuilder jwtBuilder, EventHelper eventHelper,
      LevelContext level) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
    // missing mapper is reported here rather than wherever it is first used.
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.providesRevenueMapper(context, dataPreferencesManager, paymentProcessor, newCommonApiService, jwtBuilder, eventHelper, level));
  }
}
