/*
 * Supplies the XP shop's dependencies to Hilt in the singleton component: a Retrofit-built API
 * service, the repository over it, and the colour use case.
 */
package level.game.feature_xp_shop.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_xp_shop.data.XPShopAPIService
import level.game.feature_xp_shop.data.XPShopRepositoryImpl
import level.game.feature_xp_shop.domain.XPShopRepository
import level.game.feature_xp_shop.domain.XpShopUseCase
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object XPShopModule {
    /**
     * This provider carries no scope annotation, so each injection builds a new Retrofit instance
     * and service.
     */
    @Provides
    fun providesMySubsApi(): XPShopAPIService = Retrofit.Builder()
        .baseUrl("https://core-backend.example/")
        .addClientAndInterceptor()
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(XPShopAPIService::class.java)

    /**
     * The repository gets ResponseHandler from elsewhere in the dependency graph.
     */
    @Provides
    fun provideOnboardingRepo(apiService: XPShopAPIService, responseHandler: ResponseHandler): XPShopRepository =
        XPShopRepositoryImpl(apiService, responseHandler)

    /**
     * XpShopUseCase holds no state, so a new instance per injection behaves the same as a shared
     * one.
     */
    @Provides
    fun providesXpShopUseCase(): XpShopUseCase = XpShopUseCase()
}
