/*
 * Hilt module that registers, in the singleton component, the wisdom stories Retrofit service and
 * a repository built from it, the shared response handler and the search service.
 */
package level.game.feature_wisdom_stories.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_wisdom_stories.data.WisdomStoriesApiService
import level.game.feature_wisdom_stories.data.WisdomStoriesRepoImpl
import level.game.feature_wisdom_stories.domain.WisdomStoriesRepo
import level.game.level_core.data.SearchApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object WisdomStoryModule {
    /**
     * Neither provider is scoped, so Hilt invokes it anew for each injection rather than reusing
     * one instance.
     */
    @Provides
    fun providesWisdomStoryApiService(): WisdomStoriesApiService {
        // Each call builds a fresh Retrofit client whose Gson converter maps JSON responses onto
        // the service's return types.
        return Retrofit.Builder()
            .baseUrl("https://api.backend.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WisdomStoriesApiService::class.java)
    }

    @Provides
    fun provideWisdomStoryRepo(
        wisdomStoriesApiService: WisdomStoriesApiService,
        responseHandler: ResponseHandler,
        searchApiService: SearchApiService
    ): WisdomStoriesRepo {
        return WisdomStoriesRepoImpl(responseHandler, wisdomStoriesApiService, searchApiService)
    }
}
