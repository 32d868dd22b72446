/*
 * Builds UserSegmentation from seven dependencies: Context, DataPreferencesManager,
 * PaymentProcessor, NewCommonApiService, JwtBuilder, EventHelper and LevelContext. Each is held as
 * a provider and resolved only when get() runs. get() then passes the values to newInstance, which
 * is the one call to the UserSegmentation constructor. create and the public constructor produce
 * the same factory from the same seven providers.
 */
package level.game.level_revenue_mapping;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.components.LevelContext;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.PaymentProcessor;

public final class UserSegmentation_Factory implements Factory<UserSegmentation> {
  /**
   * The fields are final and set only in the constructor, so one factory always draws from the
   * same seven providers.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<PaymentProcessor> paymentProcessorProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<LevelContext> levelContextProvider;

  public UserSegmentation_Factory(Provider<Context> contextProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<EventHelper> eventHelperProvider,
      Provider<LevelContext> levelContextProvider) {
    this.contextProvider = contextProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.paymentProcessorProvider = paymentProcessorProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.levelContextProvider = levelContextProvider;
  }

  @Override
  public UserSegmentation get() {
    // The providers are queried left to right in the order listed, once each per call. Two get()
    // calls make two UserSegmentation objects, and whether those share dependencies depends on
    // what each provider returns.
    return newInstance(contextProvider.get(), dataPreferencesManagerProvider.get(), paymentProcessorProvider.get(), newCommonApiServiceProvider.get(), jwtBuilderProvider.get(), eventHelperProvider.get(), levelContextProvider.get());
  }

  public static UserSegmentation_Factory create(Provider<Context> contextProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<EventHelper> eventHelperProvider,
      Provider<LevelContext> levelContextProvider) {
    return new UserSegmentation_Factory(contextProvider, dataPreferencesManagerProvider, paymentProcessorProvider, newCommonApiServiceProvider, jwtBuilderProvider, eventHelperProvider, levelContextProvider);
  }

  /**
   * The parameter order, from context through levelContext, mirrors the UserSegmentation
   * constructor. Adding a dependency means adding a field and updating the constructor, create,
   * get and this method together.
   */
  public static UserSegmentation newInstance(Context context,
      DataPreferencesManager dataPreferencesManager, PaymentProcessor paymentProcessor,
      NewCommonApiService newCommonApiService, JwtBuilder jwtBuilder, EventHelper eventHelper,
      LevelContext levelContext) {
    return new UserSegmentation(context, dataPreferencesManager, paymentProcessor, newCommonApiService, jwtBuilder, eventHelper, levelContext);
  }
}
