/*
 * Hilt module in the singleton component. It builds the coach Retrofit service on
 * BaseUrlConstants.BASE_URL_MEDITATION and the concrete CoachRepo that uses it along with the
 * shared services.
 */
package level.game.feature_coaches.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_coaches.data.CoachApiService
import level.game.feature_coaches.domain.CoachRepo
import level.game.level_core.constants.BaseUrlConstants
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object CoachModule {
    /**
     * Unscoped, so each injection builds its own Retrofit instance; Gson decodes responses into
     * CoachActivityResponse and MostPlayedCoachActivity.
     */
    @Provides
    fun providesCoachApiService(): CoachApiService =
        Retrofit.Builder()
            .baseUrl(BaseUrlConstants.BASE_URL_MEDITATION)
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CoachApiService::class.java)

    /**
     * CoachRepo is a class, not an interface, so the provider returns it directly with no binding
     * to an implementation.
     */
    @Provides
    fun providesCoachRepo(
        coachApiService: CoachApiService,
        responseHandler: ResponseHandler,
        commonApiService: CommonApiService,
        newCommonApiService: NewCommonApiService
    ): CoachRepo = CoachRepo(coachApiService, responseHandler, commonApiService, newCommonApiService)
}
