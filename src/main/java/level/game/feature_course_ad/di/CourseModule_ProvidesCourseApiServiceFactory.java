/*
 * Supplies the CourseApiService binding, which needs no inputs. Both get() and the static
 * providesCourseApiService delegate to CourseModule.INSTANCE and throw a NullPointerException on a
 * null result.
 */
package level.game.feature_course_ad.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_course_ad.data.CourseApiService;

public final class CourseModule_ProvidesCourseApiServiceFactory implements Factory<CourseApiService> {
  @Override
  public CourseApiService get() {
    return providesCourseApiService();
  }

  public static CourseModule_ProvidesCourseApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CourseApiService providesCourseApiService() {
    return Preconditions.checkNotNullFromProvides(CourseModule.INSTANCE.providesCourseApiService());
  }

  /**
   * The holder class delays building the single shared factory until create() first reads it. JVM
   * class initialization makes that one-time setup thread-safe.
   */
  private static final class InstanceHolder {
    private static final CourseModule_ProvidesCourseApiServiceFactory INSTANCE = new CourseModule_ProvidesCourseApiServiceFactory();
  }
}
