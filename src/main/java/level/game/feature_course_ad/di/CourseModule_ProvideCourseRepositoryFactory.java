/*
 * Supplies a CourseRepo to the dependency graph by taking a response handler and three API
 * services from their providers and handing them to CourseModule.INSTANCE.provideCourseRepository.
 * The constructor or create() only stores the four providers. Each get() call then asks every
 * provider for a value and passes the values to the static provideCourseRepository, which rejects
 * a null result.
 */
package level.game.feature_course_ad.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_course_ad.data.CourseApiService;
import level.game.feature_course_ad.data.CoursePaymentApiService;
import level.game.feature_course_ad.domain.CourseRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class CourseModule_ProvideCourseRepositoryFactory implements Factory<CourseRepo> {
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<CourseApiService> courseApiServiceProvider;

  private final Provider<CoursePaymentApiService> coursePaymentApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public CourseModule_ProvideCourseRepositoryFactory(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CourseApiService> courseApiServiceProvider,
      Provider<CoursePaymentApiService> coursePaymentApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.courseApiServiceProvider = courseApiServiceProvider;
    this.coursePaymentApiServiceProvider = coursePaymentApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public CourseRepo get() {
    return provideCourseRepository(responseHandlerProvider.get(), courseApiServiceProvider.get(), coursePaymentApiServiceProvider.get(), newCommonApiServiceProvider.get());
  }

  /**
   * Does the same as the constructor. Both keep the providers by reference without calling them,
   * so nothing is built until get() runs.
   */
  public static CourseModule_ProvideCourseRepositoryFactory create(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CourseApiService> courseApiServiceProvider,
      Provider<CoursePaymentApiService> coursePaymentApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new CourseModule_ProvideCourseRepositoryFactory(responseHandlerProvider, courseApiServiceProvider, coursePaymentApiServiceProvider, newCommonApiServiceProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module method returns null, so a
   * missing repository fails here rather than later where it is injected.
   */
  public static CourseRepo provideCourseRepository(ResponseHandler responseHandler,
      CourseApiService courseApiService, CoursePaymentApiService coursePaymentApiService,
      NewCommonApiService newCommonApiService) {
    return Preconditions.checkNotNullFromProvides(CourseModule.INSTANCE.provideCourseRepository(responseHandler, courseApiService, coursePaymentApiService, newCommonApiService));
  }
}
