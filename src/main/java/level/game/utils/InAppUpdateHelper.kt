/*
 * Wraps the Play Core in-app update API: it checks whether an update exists, chooses between an
 * immediate (forced) and a flexible update, starts the flow, and follows its download and install.
 * checkUpdateAvailable must complete first, because it stores the AppUpdateInfo and sets the flags
 * that setUpdateInProgress and stallUpdateCheck read. One listener is registered only when a flow
 * starts. It reports progress through downloadProgress, completes the install once the download
 * finishes, and unregisters itself on install, failure or cancel.
 */
package level.game.utils

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import level.game.level_core.data.EventHelper

class InAppUpdateHelper(
    eventHelper: EventHelper,
    mContext: Context,
    downloadProgress: (Int) -> Unit,
) {
    private lateinit var appUpdateManager: AppUpdateManager

    private lateinit var updateDownloadListener: InstallStateUpdatedListener

    private var updateAvailable = false

    private var updateDownloaded = false

    private var updateInProgress = false

    private var forceUpdate = false

    private var flexibleUpdate = false

    private var mAppUpdateInfo: AppUpdateInfo? = null

    /**
     * Used only to look up the installed version name off the main thread after an install.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    var context: Context

    companion object {
        const val FORCE_UPDATE_DAYS = 28
        const val HIGH_PRIORITY_UPDATE = 4
    }

    init {
        context = mContext
        appUpdateManager = AppUpdateManagerFactory.create(mContext)
        updateDownloadListener = InstallStateUpdatedListener { state ->
            when {
                state.installStatus() == InstallStatus.DOWNLOADED -> {
                    updateDownloaded = true
                    // 101 signals that the download has finished
                    downloadProgress(101)
                    // Completing the update right after the download finishes lets Play Core
                    // install it without waiting for another call to stallUpdateCheck.
                    installUpdate()
                }

                state.installStatus() == InstallStatus.DOWNLOADING -> {
                    // Percent is computed in Long before narrowing, so large byte counts do not
                    // overflow: 512 of 2048 bytes gives 51200 / 2048 = 25. A total of 0 is clamped
                    // to 1, so an unknown size reports 0 instead of dividing by zero.
                    val progress = state.bytesDownloaded().times(100).div(
                        max(
                            state.totalBytesToDownload(),
                            1L,
                        ),
                    ).toInt()
                    downloadProgress(progress)
                }

                state.installStatus() == InstallStatus.INSTALLED -> {
                    updateInProgress = false
                    // The version is sent to eventHelper only when the lookup succeeds with a
                    // non-empty name; a missing package yields "" and skips the update.
                    scope.launch {
                        val versionName = try {
                            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
                        } catch (e: PackageManager.NameNotFoundException) {
                            ""
                        }
                        if (versionName != "") {
                            eventHelper.updateUserDetails(mapOf("Version" to versionName), false)
                        }
                    }
                    unregisterDownloadListener()
                }

                state.installStatus() == InstallStatus.FAILED || state.installStatus() == InstallStatus.CANCELED -> {
                    unregisterDownloadListener()
                }
            }
        }
    }

    /**
     * Nothing here suspends: the result arrives later through updateCallback from the Task
     * listeners. When availability is neither of the two handled cases, the flags keep their
     * earlier values and the callback receives the previous updateAvailable.
     */
    suspend fun checkUpdateAvailable(updateCallback: (Boolean) -> Unit) {
        try {
            appUpdateManager.appUpdateInfo
                .addOnSuccessListener { info ->
                    mAppUpdateInfo = info
                    when {
                        info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE -> {
                            updateAvailable = true
                            forceUpdate = canForceUpdate(info)
                            // Flexible is cleared whenever an immediate update is chosen, so at
                            // most one of the two flags is true.
                            flexibleUpdate = canFlexibleUpdate(info) && !forceUpdate
                        }

                        // An immediate update already started earlier; marking it in progress lets
                        // stallUpdateCheck relaunch it.
                        info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                            updateAvailable = false
                            forceUpdate = canForceUpdate(info)
                            flexibleUpdate = false
                            updateInProgress = true
                        }
                    }
                    updateCallback(updateAvailable)
                }
                .addOnFailureListener {
                    Log.i("Update Availability", it.toString())
                    updateAvailable = false
                    updateCallback(false)
                }
        } catch (e: Exception) {
            Log.i("Update Availability", e.toString())
            // Rethrowing keeps coroutine cancellation propagating instead of being reported as "no
            // update".
            if (e is CancellationException) {
                throw e
            }
            updateCallback(false)
        }
    }

    fun shouldForceUpdate(): Boolean = forceUpdate

    fun shouldFlexibleUpdate(): Boolean = flexibleUpdate

    val isUpdateDownloaded: Boolean
        get() = updateDownloaded

    val isUpdateAvailable: Boolean
        get() = updateAvailable

    val isUpdateInProgress: Boolean
        get() = updateInProgress

    /**
     * An immediate update takes precedence over a flexible one. devForced and devFlexed bypass the
     * computed flags, but both branches still need stored update info from checkUpdateAvailable.
     */
    fun setUpdateInProgress(
        activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        devForced: Boolean = false,
        devFlexed: Boolean = false,
    ) {
        updateInProgress = true
        if (mAppUpdateInfo != null && (forceUpdate || devForced)) {
            appUpdateManager.registerListener(updateDownloadListener)
            try {
                appUpdateManager.startUpdateFlowForResult(
                    mAppUpdateInfo!!,
                    activityResultLauncher,
                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build(),
                )
            } catch (e: IllegalStateException) {
                // If the flow cannot start, the in-progress mark and the listener are undone so a
                // later call can retry.
                Log.i("Update Flow", e.toString())
                updateInProgress = false
                unregisterDownloadListener()
            }
        } else if (mAppUpdateInfo != null && (flexibleUpdate || devFlexed)) {
            appUpdateManager.registerListener(updateDownloadListener)
            appUpdateManager.startUpdateFlowForResult(
                mAppUpdateInfo!!,
                activityResultLauncher,
                AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build(),
            )
        }
    }

    private fun installUpdate() {
        appUpdateManager.completeUpdate()
    }

    /**
     * On resume, relaunches an interrupted immediate update, or installs a flexible update that
     * finished downloading.
     */
    fun stallUpdateCheck(activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>) {
        if (forceUpdate && isDeveloperTriggeredUpdate()) {
            setUpdateInProgress(activityResultLauncher)
        } else if (flexibleUpdate && updateDownloaded) {
            appUpdateManager.completeUpdate()
        }
    }

    private fun isDeveloperTriggeredUpdate(): Boolean =
        mAppUpdateInfo?.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS

    /**
     * Accepts null so callers holding no info simply get false.
     */
    private fun canFlexibleUpdate(appUpdateInfo: AppUpdateInfo?): Boolean =
        appUpdateInfo != null && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)

    private fun canForceUpdate(appUpdateInfo: AppUpdateInfo): Boolean {
        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            // Missing staleness becomes -1, so only priority can force the update then. For
            // example, staleness 30 forces it, staleness 10 with priority 4 forces it, and
            // staleness 27 with priority 3 does not.
            val availableVersionDays = appUpdateInfo.clientVersionStalenessDays() ?: -1
            if (availableVersionDays >= FORCE_UPDATE_DAYS || appUpdateInfo.updatePriority() >= HIGH_PRIORITY_UPDATE) {
                return true
            }
        }
        return false
    }

    private fun unregisterDownloadListener() {
        appUpdateManager.unregisterListener(updateDownloadListener)
    }
}
