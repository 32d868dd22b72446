/*
 * Supplies the sleep feature's network and data layers to the Hilt singleton component. The first
 * provider builds a Retrofit client for the sleep endpoints. The second wraps that client, the
 * shared response handler and the common API service in the repository that the feature's domain
 * code depends on.
 */
package level.game.feature_sleep.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_sleep.data.SleepApiService
import level.game.feature_sleep.data.SleepRepoImpl
import level.game.feature_sleep.domain.SleepRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object SleepModule {

    /**
     * This has no scope annotation, so each injection point gets a freshly built Retrofit
     * instance.
     */
    @Provides
    fun providesSleepApiService(): SleepApiService {
        return Retrofit.Builder()
            .baseUrl("https://core-backend.api.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SleepApiService::class.java)
    }

    @Provides
    fun provideSleepRepo(
        responseHandler: ResponseHandler,
        sleepApiService: SleepApiService,
        newCommonApiService: NewCommonApiService
    ): SleepRepo {
        // Hilt matches the provider's parameters by type, but the constructor takes them by
        // position, so this argument order must follow SleepRepoImpl's signature.
        return SleepRepoImpl(sleepApiService, responseHandler, newCommonApiService)
    }

}
