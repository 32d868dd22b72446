/*
 * Hilt module in the singleton component that builds app-wide services: Retrofit clients for the
 * recommendation and notification engines, an in-app notification builder, a series notification
 * scheduler, the CleverTap instance and the revenue mapper. Every provider is scoped @Singleton,
 * so Hilt calls it at most once and shares the result across the app. Both Retrofit clients use
 * the same addClientAndInterceptor extension and Gson converter and differ only by base URL.
 * Inputs such as DataPreferencesManager or the scheduler DAO come from other bindings in the
 * graph.
 */
package level.game.di

import android.content.Context
import com.clevertap.android.sdk.CleverTapAPI
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import level.game.level_core.build_configs.BuildConfigFieldsProvider
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.InAppNotificationBuilder
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.NotificationEngineApiService
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.RecommendationApiService
import level.game.level_core.data.RevenueMapper
import level.game.level_core.data.SeriesNotificaitonScheduler
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.room.dao.SeriesNotificationSchedulerDao
import level.game.level_revenue_mapping.UserSegmentation
import level.game.utils.ApplicationBuildConfigFieldsProvider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModules {

    /**
     * Binds the BuildConfigFieldsProvider interface to ApplicationBuildConfigFieldsProvider, so
     * every injection of the interface receives this one instance.
     */
    @Provides
    @Singleton
    fun provideBuildConfigFieldsProvider(): BuildConfigFieldsProvider =
        ApplicationBuildConfigFieldsProvider()
    @Provides
    @Singleton
    fun providesRecommendationApiService(): RecommendationApiService {
        // Retrofit needs the trailing slash on the base URL to resolve relative endpoint paths.
        val builder = Retrofit.Builder()
            .baseUrl("https://recommendation-engine.app.example/")
            .addClientAndInterceptor()
            .addConverterFactory(
                GsonConverterFactory.create()
            )
        // create returns a proxy that sends each annotated endpoint of the interface to this base
        // URL.
        return builder.build().create(RecommendationApiService::class.java)
    }

    @Provides
    @Singleton
    fun providesInAppNotificationBuilder(@ApplicationContext context: Context): InAppNotificationBuilder {
        return InAppNotificationBuilder(context)
    }

    @Provides
    @Singleton
    fun providesSeriesNotificationScheduler(@ApplicationContext context: Context,seriesNotificationSchedulerDao: SeriesNotificationSchedulerDao
                                            ): SeriesNotificaitonScheduler {
        return SeriesNotificaitonScheduler(context,seriesNotificationSchedulerDao)
    }


    /**
     * Declared nullable, so injection sites must ask for CleverTapAPI? and handle a missing
     * default instance.
     */
    @Provides
    @Singleton
    fun providesCleverTapInstance(@ApplicationContext context: Context): CleverTapAPI? {
        return CleverTapAPI.getDefaultInstance(context)
    }

    @Provides
    @Singleton
    fun notificationEngineApiService(@ApplicationContext context: Context): NotificationEngineApiService {
        // Built like the recommendation client with only the base URL changed, so any change to
        // addClientAndInterceptor affects both clients.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://notification-engine.app.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(NotificationEngineApiService::class.java)
    }


    @Provides
    @Singleton
    fun providesRevenueMapper(
        @ApplicationContext context: Context,
        dataPreferencesManager: DataPreferencesManager,
        paymentProcessor: PaymentProcessor,
        newCommonApiService: NewCommonApiService,
        jwtBuilder: JwtBuilder,
        eventHelper: EventHelper,
        level: LevelContext
    ): RevenueMapper {

        // RevenueMapper is satisfied by UserSegmentation. Hilt resolves every argument, and the
        // LevelContext parameter named level is passed on as levelContext.
        return UserSegmentation(
            context = context,
           dataPreferencesManager= dataPreferencesManager,
           paymentProcessor = paymentProcessor,
             newCommonApiService= newCommonApiService,
            jwtBuilder = jwtBuilder,
            eventHelper = eventHelper,
            levelContext = level,
        )
    }


}
