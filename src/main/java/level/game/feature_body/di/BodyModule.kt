/*
 * Provides the body feature's dependencies to Hilt in the singleton component: a Retrofit-built
 * BodyApiService, a BodyRepoImpl over it and the shared services, and a GetAllWorkoutsUseCase over
 * that repository. None of the providers carries a scope annotation, so Hilt runs them again for
 * each injection.
 */
package level.game.feature_body.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_body.data.BodyApiService
import level.game.feature_body.data.BodyRepoImpl
import level.game.feature_body.domain.BodyRepo
import level.game.feature_body.use_cases.GetAllWorkoutsUseCase
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.domain.DndModeChecker
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Binds the body feature's network service, repository and workouts use case.
 */
@Module
@InstallIn(SingletonComponent::class)
object BodyModule {

    @Provides
    fun providesBodyApiService(): BodyApiService {
        // Builds a fresh Retrofit each time; the builder gets addClientAndInterceptor and a Gson
        // converter that maps JSON bodies to the declared return types.
        return Retrofit.Builder()
            .baseUrl("https://core-backend.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(BodyApiService::class.java)
    }

    @Provides
    fun providesBodyRepo(
        api: BodyApiService,
        responseHandler: ResponseHandler,
        newCommonApiService: NewCommonApiService
    ): BodyRepo {
        // The arguments are positional, in the order of BodyRepoImpl's constructor.
        return BodyRepoImpl(api, responseHandler, newCommonApiService)
    }

    @Provides
    fun providesGetWorkoutUseCase(
        bodyRepo: BodyRepo,
        jwtBuilderUseCase: JwtBuilder,
        dndModeChecker: DndModeChecker,
        dataPreferencesManager: DataPreferencesManager
    ): GetAllWorkoutsUseCase {
        return GetAllWorkoutsUseCase(bodyRepo, jwtBuilderUseCase, dndModeChecker, dataPreferencesManager)
    }
}
