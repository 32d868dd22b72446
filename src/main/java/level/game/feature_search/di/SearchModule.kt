/*
 * Tells Hilt how to build the search repository and the previous-searches store in the app-wide
 * singleton component. Neither provider is scoped, so each injection site gets a new instance.
 */
package level.game.feature_search.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import level.game.feature_search.data.PreviousSearchesManager
import level.game.feature_search.data.SearchRepoImpl
import level.game.feature_search.domain.SearchRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.SearchApiService
import level.game.level_core.networking.ResponseHandler

@Module
@InstallIn(SingletonComponent::class)
object SearchModule {
    /**
     * Binds the SearchRepo interface to SearchRepoImpl, built from the three injected networking
     * dependencies.
     */
    @Provides
    fun providesSearchRepo(
        responseHandler: ResponseHandler,
        searchService: SearchApiService,
        newCommonApiService: NewCommonApiService,
    ): SearchRepo = SearchRepoImpl(
        responseHandler,
        searchService, newCommonApiService,
    )

    /**
     * Uses the application context rather than an activity's, so the manager cannot keep a
     * destroyed screen alive.
     */
    @Provides
    fun getLocalSearchManager(
        @ApplicationContext context: Context,
    ): PreviousSearchesManager = PreviousSearchesManager(context)
}
