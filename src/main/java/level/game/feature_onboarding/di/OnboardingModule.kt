package level.game.feature_onboarding.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_onboarding.data.OnboardingApiService
import level.game.feature_onboarding.data.OnboardingRepoImpl
import level.game.feature_onboarding.domain.OnboardingRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Binds the onboarding feature's login service and repository.
 */
@Module
@InstallIn(SingletonComponent::class)
object OnboardingModule {
    @Provides
    fun providesMySubsApi(): OnboardingApiService {
        return Retrofit.Builder()
            .baseUrl("https://core-backend.api.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(OnboardingApiService::class.java)
    }

    @Provides
    fun provideOnboardingRepo(
        apiService: OnboardingApiService,
        responseHandler: ResponseHandler,
        newCommonApiService: NewCommonApiService
    ): OnboardingRepo {
        return OnboardingRepoImpl(apiService, responseHandler, newCommonApiService)
    }
}
