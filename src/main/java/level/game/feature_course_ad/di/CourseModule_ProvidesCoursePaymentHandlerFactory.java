/*
 * Supplies a CoursePaymentHandler built from a payment processor, user data repository, revenue
 * mapper, course repository, event helper and JWT builder. The six providers are kept from
 * construction. get() resolves them in that order and passes the values to the static
 * providesCoursePaymentHandler, which delegates to CourseModule.INSTANCE and rejects a null result
 * with a NullPointerException.
 */
package level.game.feature_course_ad.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_course_ad.data.CoursePaymentHandler;
import level.game.feature_course_ad.domain.CourseRepo;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.PaymentProcessor;
import level.game.level_core.data.RevenueMapper;
import level.game.level_core.data.UserDataRepository;

public final class CourseModule_ProvidesCoursePaymentHandlerFactory implements Factory<CoursePaymentHandler> {
  private final Provider<PaymentProcessor> paymentProcessorProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<RevenueMapper> revenueMapperProvider;

  /**
   * The CourseRepo provider is resolved again on every get(), so the handler receives whatever
   * repository instance that provider yields at that moment.
   */
  private final Provider<CourseRepo> courseRepoProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  public CourseModule_ProvidesCoursePaymentHandlerFactory(
      Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<RevenueMapper> revenueMapperProvider, Provider<CourseRepo> courseRepoProvider,
      Provider<EventHelper> eventHelperProvider, Provider<JwtBuilder> jwtBuilderProvider) {
    this.paymentProcessorProvider = paymentProcessorProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.revenueMapperProvider = revenueMapperProvider;
    this.courseRepoProvider = courseRepoProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
  }

  @Override
  public CoursePaymentHandler get() {
    return providesCoursePaymentHandler(paymentProcessorProvider.get(), userDataRepositoryProvider.get(), revenueMapperProvider.get(), courseRepoProvider.get(), eventHelperProvider.get(), jwtBuilderProvider.get());
  }

  public static CourseModule_ProvidesCoursePaymentHandlerFactory create(
      Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<RevenueMapper> revenueMapperProvider, Provider<CourseRepo> courseRepoProvider,
      Provider<EventHelper> eventHelperProvider, Provider<JwtBuilder> jwtBuilderProvider) {
    return new CourseModule_ProvidesCoursePaymentHandlerFactory(paymentProcessorProvider, userDataRepositoryProvider, revenueMapperProvider, courseRepoProvider, eventHelperProvider, jwtBuilderProvider);
  }

  /**
   * Usable directly by callers that already hold all six dependencies. The arguments must keep
   * this order because each one is passed positionally to the module method.
   */
  public static CoursePaymentHandler providesCoursePaymentHandler(
      PaymentProcessor paymentProcessor, UserDataRepository userDataRepository,
      RevenueMapper revenueMapper, CourseRepo courseRepo, EventHelper eventHelper,
      JwtBuilder jwtBuilder) {
    return Preconditions.checkNotNullFromProvides(CourseModule.INSTANCE.providesCoursePaymentHandler(paymentProcessor, userDataRepository, revenueMapper, courseRepo, eventHelper, jwtBuilder));
  }
}
