/*
 * A Hilt module in the singleton component that wires the account repository. It builds
 * MyAccountApiService itself and takes ResponseHandler and NewCommonApiService from other
 * providers.
 */
package level.game.feature_my_account.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_my_account.data.MyAccountApiService
import level.game.feature_my_account.data.MyAccountRepoImpl
import level.game.feature_my_account.domain.MyAccountRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object MyAccountModule {

    /**
     * This provider is unscoped, so Dagger builds a new MyAccountRepoImpl for each injection.
     */
    @Provides
    fun provideMyAccountRepo(
        apiService: MyAccountApiService,
        responseHandler: ResponseHandler,
        newCommonApiService: NewCommonApiService
    ): MyAccountRepo = MyAccountRepoImpl(apiService, responseHandler, newCommonApiService)

    @Provides
    fun providesMySubsApi(): MyAccountApiService {
        // Also unscoped, so each call builds a new Retrofit instance. Retrofit requires the base
        // URL to end in a slash. The service's relative paths, such as v1/account/pause, resolve
        // under its app/ segment.
        return Retrofit.Builder()
            .baseUrl("https://app-v5.api.example/app/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MyAccountApiService::class.java)
    }
}
