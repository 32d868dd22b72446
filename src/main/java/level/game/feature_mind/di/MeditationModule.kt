/*
 * Tells Hilt how to build MeditationApiService as a Retrofit proxy aimed at the meditation base
 * URL, with the shared client setup and Gson for turning JSON bodies into the data classes.
 */
package level.game.feature_mind.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_mind.data.MeditationApiService
import level.game.level_core.constants.BaseUrlConstants
import level.game.level_core.extensions.addClientAndInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Binds the meditation feature's network service.
 */
@Module
@InstallIn(SingletonComponent::class)
object MeditationModule {

    /**
     * MeditationRepository receives this service through its injected constructor.
     */
    @Provides
    fun providesMeditationApiService(): MeditationApiService {
        // addClientAndInterceptor runs before build, so the built service uses the client it sets.
        return Retrofit.Builder()
            .baseUrl(BaseUrlConstants.BASE_URL_MEDITATION)
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MeditationApiService::class.java)
    }
}
