/*
 * Supplies the CoursePaymentApiService binding without inputs: get() and the static
 * providesCoursePaymentApiService both call CourseModule.INSTANCE and fail on a null result.
 */
package level.game.feature_course_ad.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_course_ad.data.CoursePaymentApiService;

public final class CourseModule_ProvidesCoursePaymentApiServiceFactory implements Factory<CoursePaymentApiService> {
  @Override
  public CoursePaymentApiService get() {
    return providesCoursePaymentApiService();
  }

  /**
   * Returns one shared instance because the factory holds no state. The nested holder class
   * creates it on first use, and JVM class initialization makes that thread-safe.
   */
  public static CourseModule_ProvidesCoursePaymentApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoursePaymentApiService providesCoursePaymentApiService() {
    return Preconditions.checkNotNullFromProvides(CourseModule.INSTANCE.providesCoursePaymentApiService());
  }

  private static final class InstanceHolder {
    private static final CourseModule_ProvidesCoursePaymentApiServiceFactory INSTANCE = new CourseModule_ProvidesCoursePaymentApiServiceFactory();
  }
}
