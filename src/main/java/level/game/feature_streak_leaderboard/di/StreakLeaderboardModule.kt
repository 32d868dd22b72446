/*
 * Hilt bindings for the streak leaderboard. They provide a Retrofit-built
 * StreakLeaderboardApiService and a StreakLeaderboardRepo that is handed the shared
 * NewCommonApiService and ResponseHandler.
 */
package level.game.feature_streak_leaderboard.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_streak_leaderboard.data.StreakLeaderboardApiService
import level.game.feature_streak_leaderboard.domain.StreakLeaderboardRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object StreakLeaderboardModule {
    /**
     * Unscoped, so every injection builds a new Retrofit instance with the shared client and
     * interceptor setup and Gson conversion.
     */
    @Provides
    fun providesMySubsApi(): StreakLeaderboardApiService = Retrofit.Builder()
        .baseUrl("https://core-backend.example/")
        .addClientAndInterceptor()
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(StreakLeaderboardApiService::class.java)

    @Provides
    fun provideStreakLeaderboardRepo(commonApiService: NewCommonApiService, responseHandler: ResponseHandler): StreakLeaderboardRepo =
        StreakLeaderboardRepo(commonApiService, responseHandler)
}
