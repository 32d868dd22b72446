/*
 * Sets up the app process: Hilt injection, the app-wide image loader, WorkManager's worker
 * factory, and the push and analytics libraries. A CleverTap notification click waits up to three
 * seconds for the network, reports the click through HomeRepo as a signed JWT, and then resets the
 * coach-reminder state in LevelContext. An inner lifecycle callback counts started activities and
 * stores in DataPreferencesManager whether any of them is visible.
 */
package level.game

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.util.DebugLogger
import com.ixtelin.androidsdk.core.IxtelinSDK
import com.clevertap.android.pushtemplates.PushTemplateNotificationHandler
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener
import com.google.firebase.Firebase
import com.google.firebase.initialize
import com.webengage.sdk.android.WebEngageActivityLifeCycleCallbacks
import com.webengage.sdk.android.WebEngageConfig
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import level.game.domain.HomeRepo
import level.game.level_core.components.CoachNotificationEngineData
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.domain.NetworkConnectionManager
import level.game.level_core.extensions.getTodaysDateInUtc
import level.game.level_resources.R
import level.game.utils.CustomExceptionHandler

@HiltAndroidApp(Application::class)
class LevelApplication : Hilt_LevelApplication(), Configuration.Provider, ImageLoaderFactory,
    CTPushNotificationListener {

    @Inject
    lateinit var dataPreferencesManager: DataPreferencesManager

    @Inject
    lateinit var networkManager: NetworkConnectionManager

    @Inject
    lateinit var homeRepository: HomeRepo

    @Inject
    lateinit var levelContext: LevelContext

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var jwtBuilder: JwtBuilder

    /**
     * Number of started activities minus stopped ones. Opening B over A gives A started (1,
     * foreground), B started (2), then A stopped (1), so the flag stays true.
     */
    private var foregroundActivities = 0


    /**
     * Coil calls this to build the shared loader. Memory holds up to 30% of the app's available
     * memory, and images on disk take a share of free space in cacheDir. Every request is logged
     * by DebugLogger.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader(this).newBuilder() // clone the default image loader
            .memoryCachePolicy(CachePolicy.ENABLED)
            .memoryCache {
                MemoryCache.Builder(this).maxSizePercent(0.3) // Adjust cache size as needed
                    .strongReferencesEnabled(true).build()
            }.diskCachePolicy(CachePolicy.ENABLED).diskCache {
                DiskCache.Builder().maxSizePercent(0.03) // Adjust disk cache size as needed
                    .directory(cacheDir).build()
            }.logger(DebugLogger()).build()


    }

    /**
     * A null payload or a missing or non-string notification_id means nothing is reported. A
     * missing type becomes an empty string.
     */
    override fun onNotificationClickedPayloadReceived(payload: HashMap<String, Any>?) {
        val taskNotificationId = payload?.get("notification_id") as? String
        val notificationType = (payload?.get("type") as? String) ?: ""
        val serviceScope = CoroutineScope(Dispatchers.IO) // Creating a coroutine scope directly
        if (taskNotificationId != null) {
            serviceScope.launch {
                val job = CoroutineScope(Dispatchers.IO).launch {
                // Every Available emission inside the window sends a report, so a connection that
                // flaps can report the same click more than once.
                networkManager.observe().collect { status ->
                    if (status == NetworkConnectionManager.Status.Available) {
                        try {

                            Log.i("Notification Type",notificationType)
                            // The JWT carries the click id, the click time formatted in UTC, and
                            // the type.
                            homeRepository.callNotificationClicked(
                                jwtBuilder.createJwt(mapOf(
                                    "notification_id" to taskNotificationId,
                                    "clicked_at" to getTodaysDateInUtc("yyyy-MM-dd HH:mm:ss"),
                                    "type" to notificationType
                                )
                                ))
                            // Reached only when the report call returned without throwing. Each click
                            // starts its own coach-reminder record, so the activity it leads to is
                            // reported under this click's id, not an earlier one's.
                            levelContext.coachReminderNotifData.value = CoachNotificationEngineData()
                            levelContext.updateCoachNotificationData(taskNotificationId)
                        } catch (e: Exception) {
                            // A failed report is only logged, and the collector keeps listening
                            // until it is cancelled.
                            Log.e("NotificationService", "Error in notification clicked", e)
                        }
                    }
                }
                }
                // If the network never turns Available within these 3000 ms, the click is dropped
                // without a retry.
                delay(3000)
                job.cancel() // Cancelling the job after 3 seconds
            }
        }
    }

    //Handling WorkManager Injection
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    /**
     * CleverTap's lifecycle hook is registered before super.onCreate, so it runs before injection
     * and touches no injected field.
     */
    override fun onCreate() {
        ActivityLifecycleCallback.register(this)
        super.onCreate()
        val cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(applicationContext)
        // Lets CleverTap render push-template notifications with its template handler.
        CleverTapAPI.setNotificationHandler(PushTemplateNotificationHandler())



        //libraries initializations
        Thread.setDefaultUncaughtExceptionHandler(CustomExceptionHandler(this))
        IxtelinSDK.initialize("IXTELIN_APP_ID_PLACEHOLDER", this)
        // Starts the foreground counting done by AppLifecycleCallbacks.
        registerActivityLifecycleCallbacks(AppLifecycleCallbacks())

        // When no default CleverTap instance exists, no click listener is set and clicks are never
        // reported.
        if (cleverTapDefaultInstance != null) {
            cleverTapDefaultInstance.setCTPushNotificationListener(this)
        }

        Firebase.initialize(this)

        // Any exception while building the WebEngage config or registering its callbacks is
        // swallowed, so startup goes on without WebEngage.
        try {
            val config: WebEngageConfig = WebEngageConfig.Builder()
                .setWebEngageKey(getString(R.string.webengage_key_production))
                .build()
            // WebEngage lifecycle callbacks are registered only on Android Q and above
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // Below Android Q the config is built but never registered.
                this.registerActivityLifecycleCallbacks(
                    WebEngageActivityLifeCycleCallbacks(
                        applicationContext,
                        config
                    )
                )
            }
        } catch (r: Exception){}
    }

    /**
     * Declared inner so it can update foregroundActivities and reach the injected
     * dataPreferencesManager.
     */
    inner class AppLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        /**
         * Only the change from 0 to 1 writes true, so later starts do not write the preference
         * again.
         */
        override fun onActivityStarted(activity: Activity) {
            foregroundActivities++
            if (foregroundActivities == 1) {
                dataPreferencesManager.isAppInForeground = true
            }
        }

        override fun onActivityStopped(activity: Activity) {
            // Only the return to 0 writes false. This relies on every stop being paired with an
            // earlier start, which keeps the count from going negative.
            foregroundActivities--
            if (foregroundActivities == 0) {
                dataPreferencesManager.isAppInForeground = false

            }
        }

        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityDestroyed(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    }


}
