/*
 * Builds the app's application-wide singletons for Hilt: Retrofit API clients, the Room database
 * and its DAOs, and the repositories, helpers and payment processor made from them. Dagger
 * supplies each provider's parameters from the graph, so providers run in dependency order, not
 * file order. For example, LevelDatabase is built before its DAOs, and the DAOs plus the API
 * services feed CommonOfflineRepoImpl, which then feeds ResponseHandler, the downloader and the
 * repositories. With @Singleton, each provider runs at most once per application component, and
 * every injection site shares that instance.
 */
package level.game.level_core.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import level.game.level_core.build_configs.BuildConfigFieldsProvider
import level.game.level_core.data.AndroidDndModeEnabler
import level.game.level_core.data.AndroidDownloadManager
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.DownloadsDao
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.LambdaAPiService
import level.game.level_core.data.NetworkConnectionManagerImpl
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.NotificationEngineApiService
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.ReferralApiService
import level.game.level_core.data.SearchApiService
import level.game.level_core.data.StoreOnboardingTagsUseCase
import level.game.level_core.data.StreakApiService
import level.game.level_core.data.UserDataRepository
import level.game.level_core.data.UserOfferRepoImpl
import level.game.level_core.data.UserProfileRepoImpl
import level.game.level_core.data.UserStreakRepoImpl
import level.game.level_core.data.WidgetApiService
import level.game.level_core.data.XPShopApiService
import level.game.level_core.domain.DndModeChecker
import level.game.level_core.domain.Downloader
import level.game.level_core.domain.NetworkConnectionManager
import level.game.level_core.domain.UserOffersRepo
import level.game.level_core.domain.UserProfileRepo
import level.game.level_core.domain.UserStreakRepo
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.ResponseHandler
import level.game.level_core.room.LevelDatabase
import level.game.level_core.room.dao.AppLaunchedDao
import level.game.level_core.room.dao.OfflineActivitiesDao
import level.game.level_core.room.dao.SeriesNotificationSchedulerDao
import level.game.level_core.room.data.CommonOfflineRepoImpl
import level.game.level_core.room.domain.AppLaunchedTracker
import level.game.level_core.room.domain.CommonOfflineRepo
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Installed in SingletonComponent, so these bindings live as long as the application. As a Kotlin
 * object, the module needs no instance for its providers to be called.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /**
     * Receives the application context rather than an activity, so this long-lived handler holds
     * nothing tied to a screen. Positional arguments follow the ResponseHandler constructor, not
     * this parameter list: the repo comes before the context.
     */
    @Provides
    @Singleton
    fun providesResponseHandler(
        @ApplicationContext context: Context,
        commonOfflineRepo: CommonOfflineRepo,
        userDataRepository: UserDataRepository,
        buildConfigFieldsProvider: BuildConfigFieldsProvider,
    ): ResponseHandler {
        return ResponseHandler(commonOfflineRepo, context, userDataRepository, buildConfigFieldsProvider = buildConfigFieldsProvider)
    }

    @Provides
    @Singleton
    fun providesAppLaunchTracker(appLaunchedDao: AppLaunchedDao): AppLaunchedTracker {
        return AppLaunchedTracker(appLaunchedDao)
    }

    /**
     * The arguments are passed in constructor order, which differs from this parameter list
     * (jwtBuilder is fourth and levelDatabase fifth), so reorder them only against the
     * constructor. This provider takes no ResponseHandler. Since ResponseHandler depends on
     * CommonOfflineRepo, adding it here would form a cycle that Dagger rejects at build time.
     */
    @Provides
    @Singleton
    fun providesCommonOfflineRepo(
        downloadsDao: DownloadsDao,
        offlineActivitiesDao: OfflineActivitiesDao,
        newCommonApiService: NewCommonApiService,
        lambdaAPiService: LambdaAPiService,
        levelDatabase: LevelDatabase,
        jwtBuilder: JwtBuilder,
        notificationEngineApiService: NotificationEngineApiService
    ): CommonOfflineRepo {
        return CommonOfflineRepoImpl(
            downloadsDao,
            offlineActivitiesDao,
            newCommonApiService,
            jwtBuilder,
            levelDatabase,
            lambdaAPiService,
            notificationEngineApiService
        )
    }

    /**
     * The downloader shares the same CommonOfflineRepo singleton as ResponseHandler, so both work
     * on one set of DAOs and clients.
     */
    @Provides
    @Singleton
    fun providesDownloaded(
        commonOfflineRepo: CommonOfflineRepo,
        @ApplicationContext context: Context
    ): Downloader {
        return AndroidDownloadManager(commonOfflineRepo, context)
    }

    @Provides
    @Singleton
    fun providesNetworkConnectionManager(
        @ApplicationContext context: Context
    ): NetworkConnectionManager {
        return NetworkConnectionManagerImpl(context)
    }

    /**
     * The parameter named commonApiService is typed NewCommonApiService, so this helper talks to
     * the core-backend host, not the api-v5 one.
     */
    @Provides
    @Singleton
    fun providesUrlShareHelper(
        @ApplicationContext context: Context,
        commonApiService: NewCommonApiService,
        jwtBuilder: JwtBuilder
    ): UrlShareHelper {
        return UrlShareHelper(commonApiService, context, jwtBuilder)
    }


    @Provides
    @Singleton
    fun providesCommonApiService(): CommonApiService {
        return Retrofit.Builder()
            .baseUrl("https://api-v5.example/app/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CommonApiService::class.java)
    }

    /**
     * Six providers here repeat this core-backend host: NewCommon, Referral, Search, XPShop,
     * Streak and Widget. Moving that host means editing each of them.
     */
    @Provides
    @Singleton
    fun providesNewCommonApiService(): NewCommonApiService {
        return Retrofit.Builder()
            .baseUrl("https://core-backend.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(NewCommonApiService::class.java)
    }

    @Provides
    @Singleton
    fun providesReferralApiService(): ReferralApiService {
        return Retrofit.Builder()
            .baseUrl("https://core-backend.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ReferralApiService::class.java)
    }

    @Provides
    @Singleton
    fun providesSearchApiService(): SearchApiService {
        return Retrofit.Builder()
            .baseUrl("https://core-backend.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SearchApiService::class.java)
    }

    @Provides
    @Singleton
    fun providesXPShopApiService(): XPShopApiService {
        return Retrofit.Builder()
            .baseUrl("https://core-backend.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(XPShopApiService::class.java)
    }

    /**
     * Gson converts request and response bodies here as in the other services, so any model change
     * must still map with Gson's field naming.
     */
    @Provides
    @Singleton
    fun providesLambdaApiService(): LambdaAPiService {
        // This service uses a different host from the core services.
        return Retrofit.Builder()
            .baseUrl("https://content-panel.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(LambdaAPiService::class.java)
    }

    /**
     * The name string is the on-disk file name, so changing it opens a new, empty database.
     * fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
     * version changes without a matching migration. That wipes downloads, offline activities,
     * app-launch records and scheduled series notifications.
     */
    @Provides
    @Singleton
    fun provideLevelDatabase(
        @ApplicationContext context: Context
    ): LevelDatabase {
        return Room.databaseBuilder(
            context,
            LevelDatabase::class.java,
            "Level Database"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * Every DAO provider here takes the one LevelDatabase singleton, so all DAOs share the same
     * database and connection pool.
     */
    @Provides
    @Singleton
    fun providesAppLaunchedDao(
        levelDatabase: LevelDatabase
    ): AppLaunchedDao {
        return levelDatabase.appLaunchedDao()
    }

    @Provides
    @Singleton
    fun providesOfflineActivitiesDao(database: LevelDatabase): OfflineActivitiesDao {
        return database.offlineActivitiesDao()
    }

    @Provides
    @Singleton
    fun providesSeriesNotificationSchedulerDao(database: LevelDatabase): SeriesNotificationSchedulerDao {
        return database.seriesNotificationSchedulerDao()
    }

    /**
     * The DndModeChecker interface is bound to AndroidDndModeEnabler, built only from the
     * application context.
     */
    @Provides
    @Singleton
    fun providesDndEnabler(
        @ApplicationContext context: Context,
    ): DndModeChecker {
        return AndroidDndModeEnabler(context)
    }

    @Provides
    @Singleton
    fun providesDownloadsDao(
        database: LevelDatabase
    ): DownloadsDao {
        return database.downloadDao()
    }

    /**
     * Injecting this repo also needs ResponseHandler, whose chain pulls in CommonOfflineRepo and
     * the database. The first injection can therefore build most of this graph.
     */
    @Provides
    @Singleton
    fun providesUserStreakRepo(
        streakApiService: StreakApiService,
        responseHandler: ResponseHandler,
    ): UserStreakRepo {
        return UserStreakRepoImpl(streakApiService, responseHandler)
    }

    @Provides
    @Singleton
    fun providesUserProfileRepo(
        apiService: NewCommonApiService,
        responseHandler: ResponseHandler,
    ): UserProfileRepo {
        return UserProfileRepoImpl(apiService, responseHandler)
    }

    /**
     * The fully qualified return type is the same UserOffersRepo imported above. The offers repo
     * reads through XPShopApiService, not the core common service.
     */
    @Provides
    @Singleton
    fun providesUserOfferRepo(
        apiService: XPShopApiService,
        responseHandler: ResponseHandler,
    ): level.game.level_core.domain.UserOffersRepo {
        return UserOfferRepoImpl(apiService, responseHandler)
    }

    @Provides
    @Singleton
    fun providesStreakApiService(): StreakApiService {
        return Retrofit.Builder()
            .baseUrl("https://core-backend.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(StreakApiService::class.java)
    }

    /**
     * Product IDs are split by billing type. Whichever list an ID sits in determines whether
     * PaymentProcessor treats it as a subscription or a one-time purchase, so a new product must
     * go in the matching list.
     */
    @Provides
    @Singleton
    fun providesPaymentProcessor(
        @ApplicationContext context: Context,
        jwtBuilder: JwtBuilder,
    ): PaymentProcessor {
        // Three subscription product IDs.
        val subList = listOf(
            "level.game.halfyear",
            "level.game.annual",
            "level.game.monthly",
        )
        // Six one-time in-app product IDs.
        val inAppList = listOf(
            "level.game.monthly_onetime",
            "level.game.premium",
            "level.game.gift_six_months_qty1",
            "level.game.gift_six_months_qty5",
            "level.game.gift_six_months_qty10",
            "level.game.courses",
        )

        // Named arguments keep the two lists from being swapped, since both have the same
        // List<String> type and a positional mix-up would still compile.
        return PaymentProcessor(
            context = context,
            knownInAppProducts = inAppList,
            knownSubscriptionProducts = subList
        )
    }

    /**
     * This use case is a singleton, so any state it keeps is shared across every screen that
     * injects it.
     */
    @Provides
    @Singleton
    fun provideOnboardingGoalsUserCase(
        newCommonApiService: NewCommonApiService,
        jwtBuilder: JwtBuilder,
        responseHandler: ResponseHandler
    ): StoreOnboardingTagsUseCase {
        return StoreOnboardingTagsUseCase(newCommonApiService, jwtBuilder, responseHandler)
    }

    /**
     * WidgetApiService is on the core-backend host, with the same client setup and Gson converter
     * as the other core services.
     */
    @Provides
    @Singleton
    fun providesWidgetApiService(): WidgetApiService {
        return Retrofit.Builder()
            .baseUrl("https://core-backend.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WidgetApiService::class.java)
    }
}
