/*
 * Hilt module in the singleton component that wires the diary feature together. It builds two
 * Retrofit services against separate base URLs, each with Gson conversion and the shared client
 * setup from addClientAndInterceptor. It also pulls the diary DAO out of the app's Room database.
 * DiaryRepoImpl receives all of these, plus the response handler and the common API service, and
 * is exposed only as the DiaryRepo interface. None of the providers is scoped, so Dagger builds a
 * fresh instance on every injection.
 */
package level.game.feature_diary.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_diary.data.DiaryBackupApiService
import level.game.feature_diary.data.DiaryPromptApiService
import level.game.feature_diary.data.DiaryRepoImpl
import level.game.feature_diary.domain.DiaryRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import level.game.level_core.room.LevelDatabase
import level.game.level_core.room.dao.DiaryRoomDao
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object DiaryModule {

    @Provides
    fun provideDiaryRepo(diaryApiBackupService: DiaryBackupApiService, responseHandler: ResponseHandler,
        diaryPromptApiService: DiaryPromptApiService,
        diaryRoomDao: DiaryRoomDao, newCommonApiService: NewCommonApiService): DiaryRepo {
        // Arguments are passed by position, so their order must match DiaryRepoImpl's constructor.
        return DiaryRepoImpl(
            diaryApiBackupService, responseHandler, diaryPromptApiService, diaryRoomDao,
            newCommonApiService
        )
    }

    @Provides
    fun providesDiaryBackupApi(): DiaryBackupApiService {
        // Gson here is what reads the @SerializedName keys declared on the diary request and
        // response classes.
        return Retrofit.Builder().baseUrl("https://diary-backup.example/").addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DiaryBackupApiService::class.java)
    }

    @Provides
    fun providesDiaryPromptApi(): DiaryPromptApiService {
        return Retrofit.Builder().baseUrl("https://diary-prompt.example/").addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DiaryPromptApiService::class.java)
    }

    @Provides
    fun providesDiaryDao(database: LevelDatabase): DiaryRoomDao {
        // Reuses the injected LevelDatabase instead of opening a database in this module.
        return database.diaryDao()
    }

}
