/*
 * Runs a Hilt-injected coroutine worker that WorkManager schedules as a single unique periodic
 * job, and enqueue and cancel both use the same unique work name. Each run passes the context,
 * repository and JWT builder to fetchStreakData, then reports success, or asks for a retry if that
 * call throws.
 */
package level.game.feature_streak_widget.data

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.WidgetRepository

@HiltWorker
class StreakWidgetWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted val params: WorkerParameters,
    private val jwtBuilder: JwtBuilder,
    private val repo: WidgetRepository
) : CoroutineWorker(context, params) {
    /**
     * Any Exception from the fetch becomes Result.retry, so WorkManager runs the work again after
     * a backoff instead of marking it failed.
     */
    override suspend fun doWork(): Result = try {
        fetchStreakData(context, repo, jwtBuilder)
        Result.success()
    } catch (e: Exception) {
        Result.retry()
    }

    companion object {
        /**
         * Shared by enqueue and cancel, so renaming it would leave work already scheduled under
         * the old name running.
         */
        private const val uniqueWorkName = "StreakWidgetWorker"

        /**
         * Enqueues the recurring 16-minute worker.
         * @param force Selects the policy for already enqueued work; both cases use UPDATE.
         */
        fun enqueue(context: Context, force: Boolean = false) {
            // Runs start only when a network is connected, and a low battery does not hold them
            // back.
            val constraints = Constraints.Builder()
                .setRequiresBatteryNotLow(false)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = PeriodicWorkRequestBuilder<StreakWidgetWorker>(16, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .build()

            val policy = if (force) ExistingPeriodicWorkPolicy.UPDATE
            else ExistingPeriodicWorkPolicy.UPDATE

            WorkManager.getInstance(context).enqueueUniquePeriodicWork(uniqueWorkName, policy, request)
        }

        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(uniqueWorkName)
        }
    }
}
