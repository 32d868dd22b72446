/*
 * Provides the hall of fame's Retrofit service, with the app's client, interceptor and Gson
 * conversion, and the repository built on it. Neither provider is scoped, so each injection builds
 * new instances.
 */
package level.game.feature_hall_of_fame.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_hall_of_fame.data.HallOfFameApiService
import level.game.feature_hall_of_fame.domain.HallOfFameRepo
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object HallOfFameModule {
    /**
     * The base URL ends in a slash, which Retrofit requires for relative paths such as
     * v1/hallOfFame.
     */
    @Provides
    fun providesHallOfFameApiService(): HallOfFameApiService = Retrofit.Builder()
        .baseUrl("https://core-backend.example/")
        .addClientAndInterceptor()
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(HallOfFameApiService::class.java)

    @Provides
    fun providesHallOfFameRepo(apiService: HallOfFameApiService, responseHandler: ResponseHandler): HallOfFameRepo =
        HallOfFameRepo(apiService, responseHandler)
}
