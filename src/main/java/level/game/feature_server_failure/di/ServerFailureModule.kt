/*
 * Hilt module in the singleton component that builds the server-failure API on the server-check
 * base URL and the repository that wraps it.
 */
package level.game.feature_server_failure.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_server_failure.data.ServerFailureApiService
import level.game.feature_server_failure.domain.ServerFailureRepo
import level.game.level_core.constants.BaseUrlConstants
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object ServerFailureModule {

    @Provides
    fun provideServerFailureRepo(apiService: ServerFailureApiService, responseHandler: ResponseHandler): ServerFailureRepo =
        ServerFailureRepo(apiService, responseHandler)

    /**
     * The provider is unscoped, so each injection builds a new Retrofit client with the shared
     * client setup and a Gson converter.
     */
    @Provides
    fun providesServerFailureApi(): ServerFailureApiService =
        Retrofit.Builder().baseUrl(BaseUrlConstants.BASE_URL_SERVER_CHECK).addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ServerFailureApiService::class.java)
}
