/*
 * A Hilt module in the singleton component that builds the cancel flow's Retrofit service against
 * BaseUrlConstants.NEW_BASE_URL, with Gson conversion. MySubscriptionRepo needs no provider here
 * because its constructor is annotated with Inject.
 */
package level.game.feature_my_subscription.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_my_subscription.data.MySubscriptionApiService
import level.game.level_core.constants.BaseUrlConstants
import level.game.level_core.extensions.addClientAndInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object MySubscriptionModule {
    /**
     * The provider is unscoped, so each injection builds a new Retrofit instance.
     */
    @Provides
    fun providesMySubsApi(): MySubscriptionApiService =
        Retrofit.Builder()
            .baseUrl(BaseUrlConstants.NEW_BASE_URL)
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MySubscriptionApiService::class.java)
}
