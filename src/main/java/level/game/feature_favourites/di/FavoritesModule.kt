/*
 * Provides Hilt bindings in the singleton component for the favourites feature. The Retrofit
 * service is built first, and the repository implementation then receives it along with a
 * ResponseHandler. Neither method is scoped, so each injection builds a new instance.
 */
package level.game.feature_favourites.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_favourites.data.FavoritesApiService
import level.game.feature_favourites.data.FavoritesRepo
import level.game.feature_favourites.data.FavoritesRepoImpl
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object FavoritesModule {

    @Provides
    fun providesFavoritesApiService(): FavoritesApiService {
        val builder =
            Retrofit.Builder()
                .baseUrl("https://core-backend.api.example/")
        // The level_core builder extension runs before the Gson converter is added. Gson maps the
        // JSON bodies onto the service's declared return types.
        return builder.addClientAndInterceptor().addConverterFactory(GsonConverterFactory.create())
            .build().create(FavoritesApiService::class.java)
    }

    @Provides
    fun providesFavoriteRepo(
        apiService: FavoritesApiService,
        responseHandler: ResponseHandler
    ): FavoritesRepo {
        return FavoritesRepoImpl(apiService, responseHandler)
    }


}
