/*
 * Uploads activities that were completed and stored offline as one batch, then deletes the local
 * copies once the server acknowledges them. The injected repository supplies the stored rows,
 * sends the batch and deletes the rows. doWork reads them, maps each to a request entry, sends the
 * batch and turns the response into success or retry. enqueue schedules a single named run that
 * needs a network connection, and cancel removes that run by the same name.
 */
package level.game.level_core.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.first
import level.game.level_core.data.OfflineActivityData
import level.game.level_core.data.OfflineActivityRequest
import level.game.level_core.room.domain.CommonOfflineRepo

@HiltWorker
class UpdateOfflineActivityWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted val params: WorkerParameters,
    private val commonOfflineRepo: CommonOfflineRepo,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // first() takes one snapshot of the stored rows instead of collecting updates, so
        // activities saved after this point wait for a later run.
        val offlineCompletedActivities = commonOfflineRepo.getAllOfflineCompletedActivities().first()
        // With nothing stored, the work ends successfully without calling the server.
        if (offlineCompletedActivities.isEmpty()) return Result.success()

        val activityData = offlineCompletedActivities.map { activity ->
            OfflineActivityRequest(
                activity_id = activity.meditationId,
                activity_type = activity.activityType,
                completed_at = activity.completedAt,
                level = 1,
                xp = activity.xpPoints,
                isActivitySkipped = activity.isActivitySkipped,
            )
        }
        val offlineActivityRequest = OfflineActivityData(
            activities = activityData
        )
        // A null response and any id other than "1" both give retry, so local rows stay until the
        // server answers with "1"; only the snapshot's rows are then deleted, by their local id.
        return commonOfflineRepo.saveOfflineActivities(
            offlineActivityRequest
        )?.let { response ->
            if (response.id == "1") {
                // If the activities were synced successfully, delete them from local storage
                offlineCompletedActivities.forEach { activity ->
                    commonOfflineRepo.deleteOfflineCompletedActivity(activity.id)
                }
                Result.success()
            } else {
                Result.retry()
            }
        } ?: Result.retry()
    }

    companion object {
        private const val uniqueWorkName = "UpdateOfflineActivityWorker"

        fun enqueue(
            context: Context,
        ) {
            val constraints =
                Constraints.Builder()
                    .setRequiresBatteryNotLow(false)
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            WorkManager
                .getInstance(context)
                .enqueueUniqueWork(
                    uniqueWorkName,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(UpdateOfflineActivityWorker::class.java)
                        .setConstraints(constraints)
                        .build()
                )
        }

        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(uniqueWorkName)
        }
    }
}
