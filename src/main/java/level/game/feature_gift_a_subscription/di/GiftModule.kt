/*
 * Hilt module that builds the gift Retrofit service and the GiftRepo on top of it for injection.
 */
package level.game.feature_gift_a_subscription.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_gift_a_subscription.data.GiftApiService
import level.game.feature_gift_a_subscription.domain.GiftRepo
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object GiftModule {
    /**
     * Unscoped, so each injection builds a new Retrofit instance and service;
     * addClientAndInterceptor sets the HTTP client before Gson is added to parse the bodies.
     */
    @Provides
    fun providesGiftApiService(): GiftApiService =
        Retrofit.Builder()
            .baseUrl("https://core-backend.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GiftApiService::class.java)

    @Provides
    fun providesGiftRepo(responseHandler: ResponseHandler, giftApiService: GiftApiService): GiftRepo =
        GiftRepo(responseHandler, giftApiService)
}
