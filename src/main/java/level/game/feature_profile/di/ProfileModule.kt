/*
 * Wires the profile feature into the Hilt singleton graph. Three Retrofit clients are built here,
 * each pointed at its own host and parsing JSON with Gson. The repository binding combines them
 * with a ResponseHandler and a NewCommonApiService supplied by other bindings. Callers ask only
 * for ProfileRepository, and the API interfaces reach them through ProfileRepoImpl.
 */
package level.game.feature_profile.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_profile.data.CsmAPiService
import level.game.feature_profile.data.ProfileAPIService
import level.game.feature_profile.data.ProfileNewApiService
import level.game.feature_profile.data.ProfileRepoImpl
import level.game.feature_profile.domain.ProfileRepository
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object ProfileModule {

    /**
     * Unscoped, so Dagger runs this and builds a fresh Retrofit instance each time a CsmAPiService
     * is injected.
     */
    @Provides
    fun providesCsmService(): CsmAPiService {
        return Retrofit.Builder()
            .baseUrl("https://customer-support.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CsmAPiService::class.java)
    }

    @Provides
    fun provideOnboardingRepo(
        apiService: ProfileAPIService,
        profileApiService: ProfileNewApiService,
        responseHandler: ResponseHandler,
        csmAPiService: CsmAPiService,
        newCommonApiService: NewCommonApiService
    ): ProfileRepository =
        ProfileRepoImpl(apiService, profileApiService, responseHandler, csmAPiService, newCommonApiService)

    @Provides
    fun providesMySubsApi(): ProfileAPIService {
        // Retrofit requires the base URL to end in a slash. Endpoint paths in ProfileAPIService
        // resolve beneath the app/ segment unless they start with a slash, which resolves them
        // from the host root.
        return Retrofit.Builder()
            .baseUrl("https://app-v5.api.example/app/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ProfileAPIService::class.java)

    }

    @Provides
    fun providesProfileApi(): ProfileNewApiService {
        return Retrofit.Builder()
            .baseUrl("https://core-backend.api.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ProfileNewApiService::class.java)
    }
}
