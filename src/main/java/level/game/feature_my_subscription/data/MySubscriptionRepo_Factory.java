/*
 * Builds MySubscriptionRepo objects from four providers: the subscription api service, a response
 * handler, and both the common and the new common api services. get() resolves each provider at
 * call time. It passes the values to newInstance, which calls the MySubscriptionRepo constructor
 * directly instead of going through a module method. The factory itself is obtained through
 * create.
 */
package level.game.feature_my_subscription.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.CommonApiService;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class MySubscriptionRepo_Factory implements Factory<MySubscriptionRepo> {
  private final Provider<MySubscriptionApiService> mySubscriptionApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  /**
   * CommonApiService and NewCommonApiService are distinct types, each injected and resolved
   * independently.
   */
  private final Provider<CommonApiService> commonApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public MySubscriptionRepo_Factory(
      Provider<MySubscriptionApiService> mySubscriptionApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.mySubscriptionApiServiceProvider = mySubscriptionApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public MySubscriptionRepo get() {
    // Each call resolves the four providers in constructor order and builds a fresh repo. No
    // instance is kept between calls.
    return newInstance(mySubscriptionApiServiceProvider.get(), responseHandlerProvider.get(), commonApiServiceProvider.get(), newCommonApiServiceProvider.get());
  }

  public static MySubscriptionRepo_Factory create(
      Provider<MySubscriptionApiService> mySubscriptionApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new MySubscriptionRepo_Factory(mySubscriptionApiServiceProvider, responseHandlerProvider, commonApiServiceProvider, newCommonApiServiceProvider);
  }

  public static MySubscriptionRepo newInstance(MySubscriptionApiService mySubscriptionApiService,
      ResponseHandler responseHandler, CommonApiService commonApiService,
      NewCommonApiService newCommonApiService) {
    // No null check is needed, because a constructor call cannot yield null. The parameter order
    // must stay aligned with the MySubscriptionRepo constructor.
    return new MySubscriptionRepo(mySubscriptionApiService, responseHandler, commonApiService, newCommonApiService);
  }
}
