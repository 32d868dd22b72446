/*
 * Hilt module in the singleton component that builds the affirmation Retrofit service, a speech
 * recognizer and the repository. The repository provider takes that service along with shared core
 * services and the response handler.
 */
package level.game.feature_affirmation.di

import android.content.Context
import android.speech.SpeechRecognizer

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext

import dagger.hilt.components.SingletonComponent
import level.game.feature_affirmation.data.AffirmationApiService
import level.game.feature_affirmation.data.AffirmationRepositoryImpl
import level.game.feature_affirmation.domain.AffirmationRepo
import level.game.level_core.data.LambdaAPiService
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AffirmationModule {
    /**
     * No scope annotation, so Dagger runs this builder for every injection. The core client and
     * interceptor extension is applied before the Gson converter is added.
     */
    @Provides
    fun providesAffirmationApiService(): AffirmationApiService =
        Retrofit.Builder().baseUrl("https://api.app.example/app/")
            .addClientAndInterceptor().addConverterFactory(GsonConverterFactory.create()).build()
            .create(AffirmationApiService::class.java)

    @Provides
    fun provideSpeechRecognizer(
        @ApplicationContext context: Context,
    ): SpeechRecognizer {
        // Built from the application context rather than an activity; being unscoped, each
        // injection site gets its own recognizer.
        return SpeechRecognizer.createSpeechRecognizer(context)
    }

    /**
     * The implementation's constructor takes its arguments in a different order from this
     * provider's parameters, so match positions to its signature when changing either.
     */
    @Provides
    fun providesAffirmationRepo(
        commonApiService: NewCommonApiService,
        responseHandler: ResponseHandler,
        affirmationApiService: AffirmationApiService,
        lambdaAPiService: LambdaAPiService
    ): AffirmationRepo =
        AffirmationRepositoryImpl(
            responseHandler,
            affirmationApiService,
            lambdaAPiService,
            commonApiService
        )
}
