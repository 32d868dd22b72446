/*
 * Hilt bindings in the singleton component. The API is a Retrofit client on a fixed base URL, with
 * addClientAndInterceptor applied and Gson conversion. The repository wraps that API with the
 * injected ResponseHandler. Neither provider is scoped, so each injection builds a new instance.
 */
package level.game.feature_performance.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_performance.data.PerformanceAPIService
import level.game.feature_performance.domain.PerformanceRepository
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object PerformanceModule {

    @Provides
    fun providesPerformanceApi(): PerformanceAPIService {
        return Retrofit.Builder()
            .baseUrl("https://core-backend.api.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PerformanceAPIService::class.java)
    }

    @Provides
    fun providePerformanceRepo(
        apiService: PerformanceAPIService,
        responseHandler: ResponseHandler
    ): PerformanceRepository {
        return PerformanceRepository(apiService, responseHandler)
    }
}
