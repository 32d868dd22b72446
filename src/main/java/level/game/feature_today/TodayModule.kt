/*
 * Provides the Today feature's Retrofit service, aimed at BaseUrlConstants.BASE_URL_TODAY with the
 * shared client setup and Gson conversion.
 */
package level.game.feature_today

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_today.data.TodayApiService
import level.game.level_core.constants.BaseUrlConstants
import level.game.level_core.extensions.addClientAndInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Installed in the singleton component, so TodayRepository can be given the service.
 */
@Module
@InstallIn(SingletonComponent::class)
object TodayModule {
    /**
     * Unscoped, so each injection creates a new Retrofit instance.
     */
    @Provides
    fun providesTodayApiService(): TodayApiService {
        return Retrofit.Builder()
            .baseUrl(BaseUrlConstants.BASE_URL_TODAY)
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TodayApiService::class.java)
    }
}
