/*
 * Schedules a daily background job that logs lapse and churn analytics events. enqueue registers
 * one periodic request under a fixed unique name and requires a network connection; cancel removes
 * the job by that same name. Each run, doWork compares the schedule date stored in the preferences
 * manager with today's date. When the gap is exactly 7, 14 or 28, it sends matching events to both
 * Firebase and Facebook through the event helper. Any exception makes WorkManager retry the run
 * instead of marking it done.
 */
package level.game.feature_today.data

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getDifferenceBetweenDates
import level.game.level_core.extensions.getTodaysDate

@HiltWorker
class ProductHealthWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted val params: WorkerParameters,
    val preferencesManager: DataPreferencesManager,
    val eventHelper: EventHelper,
) : CoroutineWorker(appContext = context, params = params) {
    /**
     * Gaps other than 7, 14 and 28 log nothing but still count as success. For example, a gap of
     * 10 returns success with no events sent.
     */
    override suspend fun doWork(): ListenableWorker.Result {
        return try {
            // Days since the worker was scheduled decide which lapse event is logged
            val difference = getDifferenceBetweenDates(
                date1 = preferencesManager.workerScheduleDate,
                date2 = getTodaysDate("yyyy/MM/dd")
            )
            when (difference) {
                7 -> {
                    eventHelper.logFirebaseEvent("lvlana_android_user_lapsed_7_days")
                    eventHelper.logFacebookEvent("lvlmt_android_user_lapsed_7_days")
                }
                14 -> {
                    eventHelper.logFirebaseEvent("lvlana_android_user_lapsed_14_days")
                    eventHelper.logFacebookEvent("lvlmt_android_user_lapsed_14_days")
                }
                28 -> {
                    eventHelper.logFirebaseEvent("lvlana_android_user_churned")
                    eventHelper.logFacebookEvent("lvlmt_android_user_churned")
                }
            }
            ListenableWorker.Result.success()
        } catch (error: Exception) {
            // A failure in the date lookup or in an event call returns retry, so WorkManager runs
            // the work again after its backoff.
            ListenableWorker.Result.retry()
        }
    }

    companion object {
        private const val uniqueWorkName = "ProductHealthWorker"
        fun enqueue(context: Context, force: Boolean = false) {
            val constraints = Constraints.Builder()
                .setRequiresBatteryNotLow(false)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val request = PeriodicWorkRequest.Builder(
                ProductHealthWorker::class.java,
                1, TimeUnit.DAYS
            )
                .setConstraints(constraints)
                .build()
            // The unique name with the UPDATE policy replaces the request of an existing job with
            // this name, so repeated calls never create a second periodic job.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(
                    uniqueWorkName,
                    if (force) ExistingPeriodicWorkPolicy.UPDATE else ExistingPeriodicWorkPolicy.UPDATE,
                    request
                )
        }

        fun cancel(context: Context) {
            WorkManager.getInstance(context)
                .cancelUniqueWork(uniqueWorkName)
        }
    }
}
