/*
 * Wires the journey feature into Hilt's singleton component. A Retrofit-backed JourneyApiService
 * is built from a fixed base URL, the shared client and interceptor extension, and Gson
 * conversion. That service and a ResponseHandler are then passed to JourneyRepoImpl, which is
 * exposed as JourneyRepository.
 */
package level.game.feature_journey.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_journey.data.JourneyApiService
import level.game.feature_journey.data.JourneyRepoImpl
import level.game.feature_journey.domain.JourneyRepository
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object JourneyModule {

    /**
     * With no scope annotation, Hilt builds a new JourneyRepoImpl for each injection of
     * JourneyRepository.
     */
    @Provides
    fun providesJourneyModule(
        journeyApiService: JourneyApiService, responseHandler: ResponseHandler
    ): JourneyRepository =
        JourneyRepoImpl(
            journeyAPIService = journeyApiService, responseHandler = responseHandler
        )

    @Provides
    fun providesJourneyApiService(): JourneyApiService {
        // addClientAndInterceptor runs before build(), so its client is part of the service that
        // create() returns.
        val builder: Retrofit.Builder =
            Retrofit.Builder().baseUrl("https://backend.example/")
        return builder
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(JourneyApiService::class.java)
    }
}
