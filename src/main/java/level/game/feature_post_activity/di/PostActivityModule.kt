/*
 * Tells Hilt how to build the post-activity network service and repository in the app-wide
 * singleton component. The service comes from Retrofit with Gson conversion. The repository
 * receives that service together with other injected API services, a response handler and a
 * reminder alarm DAO. Neither provider is scoped, so Hilt runs them again for each injection
 * instead of reusing one instance.
 */
package level.game.feature_post_activity.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_post_activity.data.PostActivityRepoImpl
import level.game.feature_post_activity.data.PostActivityService
import level.game.feature_post_activity.domain.PostActivityRepo
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.StreakApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import level.game.level_core.room.dao.ReminderAlarmDao
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object PostActivityModule {

    @Provides
    fun providesPostActivityService(): PostActivityService {
        // Each call builds a new Retrofit; create() then turns PostActivityService's annotated
        // methods into HTTP calls against the base URL.
        return Retrofit.Builder()
            .baseUrl("https://core-backend.api.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(PostActivityService::class.java)
    }

    @Provides
    fun providesPostActivityRepo(
        streakApiService: StreakApiService,
        postActivityService: PostActivityService,
        responseHandler: ResponseHandler,
        commonApiService: CommonApiService,
        newCommonApiService: NewCommonApiService,
        reminderAlarmDao: ReminderAlarmDao
    ): PostActivityRepo {
        // Arguments are positional, and commonApiService goes before responseHandler, the reverse
        // of the parameter order above.
        return PostActivityRepoImpl(
            streakApiService,
            postActivityService,
            commonApiService,
            responseHandler,
            newCommonApiService,
            reminderAlarmDao
        )
    }
}
