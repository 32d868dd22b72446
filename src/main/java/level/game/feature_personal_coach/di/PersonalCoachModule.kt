/*
 * Provides Hilt bindings in the singleton component for the coach chat. It builds a Retrofit
 * service on the chat-bot base URL with the shared client and interceptor and Gson conversion. It
 * takes the chat DAO from the app's LevelDatabase and builds the repository from both plus the
 * shared ResponseHandler. None of the providers has a scope annotation, so each injection builds a
 * new instance.
 */
package level.game.feature_personal_coach.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_personal_coach.data.PersonalCoachApiService
import level.game.feature_personal_coach.domain.PersonalCoachRepo
import level.game.level_core.constants.BaseUrlConstants
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import level.game.level_core.room.LevelDatabase
import level.game.level_core.room.dao.PersonalCoachDao
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object PersonalCoachModule {
    @Provides
    fun providesPersonalCoachApiService(): PersonalCoachApiService =
        Retrofit.Builder()
            .baseUrl(BaseUrlConstants.BASE_URL_CHAT_BOT)
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PersonalCoachApiService::class.java)

    @Provides
    fun providesPersonalCoachDao(levelDatabase: LevelDatabase): PersonalCoachDao = levelDatabase.personalCoachDao()

    @Provides
    fun providesPersonalCoachRepo(
        responseHandler: ResponseHandler,
        personalCoachDao: PersonalCoachDao,
        personalCoachApiService: PersonalCoachApiService
    ): PersonalCoachRepo = PersonalCoachRepo(responseHandler, personalCoachDao, personalCoachApiService)
}
