/*
 * Hilt module in the singleton component that wires the group meditation data layer. It builds the
 * Retrofit API service and passes it, with the shared ResponseHandler, into
 * GroupMeditationRepoImpl, which is exposed as GroupMeditationRepo. The Firebase manager is
 * created directly.
 */
package level.game.feature_group_meditation.domain

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_group_meditation.data.GroupMeditationApiService
import level.game.feature_group_meditation.data.GroupMeditationFirebaseManager
import level.game.feature_group_meditation.data.GroupMeditationRepoImpl
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object GroupMeditationModule {
    /**
     * No provider here is scoped, so each injection builds a new Retrofit instance and service.
     * addClientAndInterceptor attaches the HTTP client before Gson is added to parse response
     * bodies.
     */
    @Provides
    fun providesGroupMeditationApiService(): GroupMeditationApiService =
        Retrofit.Builder()
            .baseUrl("https://v5.api.app-backend.example/meditation/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GroupMeditationApiService::class.java)

    @Provides
    fun provideGroupMeditationRepo(
        responseHandler: ResponseHandler,
        groupMeditationApiService: GroupMeditationApiService,
    ): GroupMeditationRepo = GroupMeditationRepoImpl(responseHandler, groupMeditationApiService)

    @Provides
    fun providesGroupMeditationFirebaseManager(): GroupMeditationFirebaseManager =
        GroupMeditationFirebaseManager()
}
