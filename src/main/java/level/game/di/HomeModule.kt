/*
 * Hilt singleton module that supplies HomeApiService and the HomeRepo built on it.
 * providesHomeApiService creates a Retrofit client for the core backend. provideHomeRepo passes
 * that client to HomeActivityRepository together with the response handler, both common API
 * services, the preferences manager and the recommendation and notification services. Hilt creates
 * the API service before the repository that depends on it, so the two providers need no manual
 * ordering.
 */
package level.game.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import level.game.data.HomeActivityRepository
import level.game.data.HomeApiService
import level.game.domain.HomeRepo
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.NotificationEngineApiService
import level.game.level_core.data.RecommendationApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object HomeModule {

    @Provides
    @Singleton
    fun providesHomeApiService(): HomeApiService {
        // Separate Retrofit instance with its own base URL; the trailing slash is needed for
        // relative endpoint paths.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://core-backend.api.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // Because of @Singleton this proxy is created once, and the repository below receives the
        // same object.
        return retrofit.create(HomeApiService::class.java)
    }

    /**
     * Each parameter needs a binding in the graph. For example, RecommendationApiService and
     * NotificationEngineApiService come from AppModules.
     */
    @Provides
    @Singleton
    fun provideHomeRepo(
        responseHandler: ResponseHandler,
        homeApiService: HomeApiService,
        commonApiService: CommonApiService,
        newCommonApiService: NewCommonApiService,
        dataPreferencesManager: DataPreferencesManager,
        recommendationApiService: RecommendationApiService,
        notificationEngineApiService: NotificationEngineApiService
    ):  HomeRepo {
        // Binding HomeRepo to HomeActivityRepository lets callers depend only on the interface.
        // Named arguments keep all seven dependencies matched even though they are listed in a
        // different order from the parameters.
        return HomeActivityRepository(
            homeApiService = homeApiService,
            responseHandler = responseHandler,
            commonApiService = commonApiService,
            notificationEngineApiService = notificationEngineApiService,
            newCommonApiService = newCommonApiService,
            dataPreferencesManager = dataPreferencesManager,
            recommendationApiService = recommendationApiService
        )
    }

}
