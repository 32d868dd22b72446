/*
 * Hilt module in the singleton component that builds the breathwork Retrofit service. It hands
 * that service, with the shared services and ResponseHandler, to BreathworkRepoImpl.
 */
package level.game.feature_breathwork.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_breathwork.data.BreathworkApiService
import level.game.feature_breathwork.data.BreathworkRepoImpl
import level.game.feature_breathwork.domain.BreathworkRepo
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Binds the breathwork feature's network service and repository.
 */
@Module
@InstallIn(SingletonComponent::class)
object BreathworkModule {

    /**
     * No scope annotation, so Dagger runs this provider for every injection of the service,
     * building a new Retrofit instance each time.
     */
    @Provides
    fun provideBreathworkApiService(): BreathworkApiService {
        // The Gson converter decodes JSON bodies into the service's declared return types, such as
        // the List of ActivityResponse.
        return Retrofit.Builder()
            .baseUrl("https://core-backend.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(BreathworkApiService::class.java)
    }

    /**
     * Also unscoped: every BreathworkRepo injection gets a new BreathworkRepoImpl over the
     * services Dagger supplies.
     */
    @Provides
    fun providesBreathwokRepo(
        responseHandler: ResponseHandler,
        breathworkApiService: BreathworkApiService,
        commonApiService: CommonApiService,
        newCommonApiService: NewCommonApiService
    ): BreathworkRepo {
        return BreathworkRepoImpl(responseHandler, breathworkApiService, commonApiService, newCommonApiService)
    }
}
