/*
 * Binds HistoryRepo for the whole app by building HistoryRepository from the singleton graph's API
 * services and ResponseHandler.
 */
package level.game.feature_history.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_history.data.HistoryRepo
import level.game.feature_history.data.HistoryRepository
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.StreakApiService
import level.game.level_core.networking.ResponseHandler

@Module
@InstallIn(SingletonComponent::class)
object HistoryModule {

    /**
     * The method has no scope annotation, so Dagger builds a new HistoryRepository for each
     * injection.
     */
    @Provides
    fun provideHistoryRepo(
        streakApiService: StreakApiService,
        newCommonApiService: NewCommonApiService,
        responseHandler: ResponseHandler
    ): HistoryRepo = HistoryRepository(streakApiService, newCommonApiService, responseHandler)
}
