/*
 * Downloads activities for offline use and manages what is stored locally. startDownload registers
 * a broadcast receiver, asks the downloader to enqueue the file, then emits progress through a
 * flow. Each matching broadcast is handed back to the downloader to query and save. The shared
 * activityDownloadId holds the latest enqueued id, which the receiver reads when a broadcast
 * arrives. Other methods decide whether the user may download, look up a stored activity, and
 * remove an activity's record and files.
 */
package level.game.level_core.data

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.core.content.ContextCompat
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.Downloader
import level.game.level_core.extensions.getFilePath
import level.game.level_core.extensions.removeSpecialChars
import level.game.level_core.room.domain.CommonOfflineRepo

@Singleton
class DownloadHelper @Inject constructor(
    val downloader: Downloader,
    private val userDataRepository: UserDataRepository,
    private val commonOfflineRepo: CommonOfflineRepo,
) {
    /**
     * SupervisorJob keeps one failing receiver coroutine from cancelling the rest; IO suits the
     * database and file work done here.
     */
    private val downloadScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Id of the most recently enqueued download, 0 until the first one; as the class is a
     * singleton, every startDownload call overwrites the same value.
     */
    val activityDownloadId: MutableLongState = mutableLongStateOf(0L)

    fun startDownload(
        activity: ActivityResponse,
        section: String,
        context: Context,
    ): Flow<DownloadProgress> {
        // channelFlow allows sending from the receiver's coroutine, which runs in downloadScope
        // rather than the flow's own scope; nothing is registered until the flow is collected.
        return channelFlow {
            val file = File(context.getExternalFilesDir("LevelApp"), section)
            val downloadCompleteReceiver = object : BroadcastReceiver() {
                // Ensures unregisterReceiver runs at most once, even if two broadcasts finish with
                // a final state at nearly the same time.
                private val registered = AtomicBoolean(true)
                override fun onReceive(context: Context?, intent: Intent) {
                    val receiver = this
                    // Query the finished download, store it and report the result to the flow
                    downloadScope.launch {
                        // Falls back to 0 when the broadcast carries no download id.
                        val queryDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L)
                        // Read when the broadcast arrives, so it holds the newest id if another
                        // download was started after this one.
                        val oldDownloadId = activityDownloadId.longValue
                        val downloadProgress = downloader.queryDownloadManagerAndSaveIntoDatabase(
                            activity,
                            section,
                            oldDownloadId,
                            queryDownloadId,
                            file
                        )
                        // Once a download has ended the receiver is unregistered, so receivers do not
                        // pile up across downloads.
                        if (downloadProgress != DownloadProgress.IsDownloading && registered.getAndSet(false)) {
                            context?.unregisterReceiver(receiver)
                        }
                        // Sent after unregistering, so the final state still reaches the
                        // collector.
                        this@channelFlow.send(downloadProgress)
                    }
                }
            }

            val downloadCompletedFilter = IntentFilter().apply {
                addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                // A notification click also triggers a query and save for that download.
                addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
            }
            // Exported because DownloadManager broadcasts come from outside the app's process.
            ContextCompat.registerReceiver(
                context,
                downloadCompleteReceiver,
                downloadCompletedFilter,
                ContextCompat.RECEIVER_EXPORTED
            )

            val downloadCompleteIntent = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            // start the download
            activityDownloadId.longValue = downloader.downloadFile(activity, section)
            // When the downloader returns -1, no IsDownloading is emitted, but the flow still
            // waits with the receiver registered until the collector cancels.
            if (activityDownloadId.longValue != -1L) {
                send(DownloadProgress.IsDownloading)
                awaitClose()
            }
            awaitClose()

        }
    }


    /**
     * Annual plan (id 1) gives CanDownload(limit) even when the limit is 0; otherwise a limit of 0
     * gives NotAPremiumUser. For example, a limit of 5 without the annual plan gives
     * CanDownload(5).
     */
    suspend fun getCanDownloadResponse(): DownloadAvailabilityOptions {
        val downloadedActivitiesSize = commonOfflineRepo.getAllDownloads().first().size
        val userData = userDataRepository.getData().first()
        // A missing features or download entry counts as a limit of 0.
        val downloadLimit = userData.features?.download?.limit ?: 0
        val subscriptionType = userData.google_subscription?.subscription_type ?: "free"
        val isLevelAnnualPlan = userData.subscription_type?.id == 1
        return when {
            isLevelAnnualPlan -> DownloadAvailabilityOptions.CanDownload(downloadLimit)
            downloadLimit == 0 -> DownloadAvailabilityOptions.NotAPremiumUser
            downloadedActivitiesSize == 0 && subscriptionType != "YEARLY" -> {
                DownloadAvailabilityOptions.CanDownload(downloadLimit)
            }

            else -> DownloadAvailabilityOptions.CanDownload(downloadLimit)
        }
    }

    suspend fun getInitialDownloadState(
        activityId: Int
    ): ActivityResponse? {
        return commonOfflineRepo.checkIfActivityDownloadedOrNot(activityId)
    }

    /**
     * The database row goes first; File.delete returns false without throwing if a file is absent,
     * and those results are ignored.
     */
    suspend fun deleteDownloadedActivity(
        activityId: Int,
        activityName: String,
        context: Context,
        section: String = "Mind"
    ) {
        commonOfflineRepo.deleteDownloadedActivity(activityId)

        // Thumbnail name uses the sanitised activity name inside the same LevelApp/section folder
        // used for downloads.
        val imageFile = File(
            context.getExternalFilesDir("LevelApp"),
            section
        ).absolutePath + "/${activityName.removeSpecialChars()}_thumbnail.jpg"
        File(imageFile).delete()

        val activityFilePath = getFilePath(
            activityName,
            activityId.toString(),
            section,
            context
        )

        File(activityFilePath).delete()
    }
}
