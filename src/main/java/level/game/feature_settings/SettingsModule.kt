/*
 * Hilt module that builds the settings API on NEW_BASE_URL, with the shared client setup and Gson,
 * and the repository over it.
 */
package level.game.feature_settings

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.level_core.constants.BaseUrlConstants
import level.game.level_core.extensions.addClientAndInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object SettingsModule {

    @Provides
    fun providesSettingsApiService(): SettingsAPiService =
        Retrofit.Builder().baseUrl(BaseUrlConstants.NEW_BASE_URL).addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SettingsAPiService::class.java)

    /**
     * Unscoped like the API provider, so each injection gets a new repository around a new
     * service.
     */
    @Provides
    fun providesSettingsRepo(apiService: SettingsAPiService): SettingsRepository = SettingsRepository(apiService)
}
