/*
 * Gives the app-wide Hilt component the music network service and the MusicRepo built on top of
 * it. The repository provider receives the service from the first provider and takes the response
 * handler and shared services from elsewhere in the graph.
 */
package level.game.feature_music.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_music.data.MusicApiService
import level.game.feature_music.data.MusicRepoImpl
import level.game.feature_music.domain.MusicRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.SearchApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object MusicModule {
    /**
     * The builder steps match MeditationModule's, but the base URL is written inline instead of
     * read from BaseUrlConstants.
     */
    @Provides
    fun providesMusicApiService(): MusicApiService =
        Retrofit.Builder()
            .baseUrl("https://core-backend.api.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MusicApiService::class.java)

    /**
     * Binds the MusicRepo interface to MusicRepoImpl, passing the four dependencies in constructor
     * order.
     */
    @Provides
    fun providesMusicRepo(
        responseHandler: ResponseHandler,
        musicApiService: MusicApiService,
        searchApiService: SearchApiService,
        newCommonApiService: NewCommonApiService
    ): MusicRepo = MusicRepoImpl(responseHandler, musicApiService, searchApiService, newCommonApiService)
}
