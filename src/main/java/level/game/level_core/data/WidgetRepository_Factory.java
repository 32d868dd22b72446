/*
 * Assembles WidgetRepository from the widget API service, a ResponseHandler and the user data
 * repository. get() resolves the three providers once each, in that order, and passes them to the
 * constructor. newInstance() takes ready values, and create() builds a factory around the
 * providers.
 */
package level.game.level_core.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.networking.ResponseHandler;

public final class WidgetRepository_Factory implements Factory<WidgetRepository> {
  private final Provider<WidgetApiService> widgetApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public WidgetRepository_Factory(Provider<WidgetApiService> widgetApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.widgetApiServiceProvider = widgetApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public WidgetRepository get() {
    // If a provider throws, construction stops and the providers after it in the argument list are
    // not asked.
    return newInstance(widgetApiServiceProvider.get(), responseHandlerProvider.get(), userDataRepositoryProvider.get());
  }

  public static WidgetRepository_Factory create(
      Provider<WidgetApiService> widgetApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new WidgetRepository_Factory(widgetApiServiceProvider, responseHandlerProvider, userDataRepositoryProvider);
  }

  /**
   * The ResponseHandler is the second parameter here, whereas in ReferralRepository's factory it
   * comes first.
   */
  public static WidgetRepository newInstance(WidgetApiService widgetApiService,
      ResponseHandler responseHandler, UserDataRepository userDataRepository) {
    return new WidgetRepository(widgetApiService, responseHandler, userDataRepository);
  }
}
