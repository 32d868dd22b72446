/*
 * Hilt bindings for the course ad, installed in the singleton component. Two Retrofit services are
 * built against two hosts: one for the ad page and login code, and one for payment verification.
 * CourseRepo is built from both services plus the shared NewCommonApiService, and
 * CoursePaymentHandler is built on top of CourseRepo. None of the providers is scoped, so Hilt
 * calls each provider again for every injection.
 */
package level.game.feature_course_ad.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_course_ad.data.CourseApiService
import level.game.feature_course_ad.data.CoursePaymentApiService
import level.game.feature_course_ad.data.CoursePaymentHandler
import level.game.feature_course_ad.domain.CourseRepo
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.RevenueMapper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object CourseModule {
    /**
     * Serves the course ad page and both login-code calls. Retrofit needs the base URL to end with
     * a slash, and the services' relative paths are appended to it.
     */
    @Provides
    fun providesCourseApiService(): CourseApiService = Retrofit.Builder().baseUrl("https://core-backend.example/")
        .addClientAndInterceptor()
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(CourseApiService::class.java)

    /**
     * Payment verification goes to a separate host, and its path is resolved under the base URL's
     * api/ segment.
     */
    @Provides
    fun providesCoursePaymentApiService(): CoursePaymentApiService = Retrofit.Builder().baseUrl("https://web.backend.example/api/")
        .addClientAndInterceptor()
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(CoursePaymentApiService::class.java)

    /**
     * NewCommonApiService is passed in for addCourse, which records the purchase through the
     * shared in-app purchase call.
     */
    @Provides
    fun provideCourseRepository(
        responseHandler: ResponseHandler,
        courseApiService: CourseApiService,
        coursePaymentApiService: CoursePaymentApiService,
        newCommonApiService: NewCommonApiService,
    ): CourseRepo = CourseRepo(responseHandler, courseApiService, coursePaymentApiService, newCommonApiService)

    @Provides
    fun providesCoursePaymentHandler(
        paymentProcessor: PaymentProcessor,
        userDataRepository: UserDataRepository,
        revenueMapper: RevenueMapper,
        courseRepo: CourseRepo,
        eventHelper: EventHelper,
        jwtBuilder: JwtBuilder,
    ): CoursePaymentHandler = CoursePaymentHandler(paymentProcessor, userDataRepository, revenueMapper, courseRepo, eventHelper, jwtBuilder)
}
