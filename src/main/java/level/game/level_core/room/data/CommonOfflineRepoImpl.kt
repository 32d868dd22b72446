/*
 * Implements the shared offline repository on Room DAOs and the backend services. Downloads are
 * stored with their ActivityResponse attached to the item and read back as DownloadAndActivity
 * pairs. Offline completions are saved and removed by id through OfflineActivitiesDao. Reads
 * return Room Flows that emit again on change. Writes go straight to the DAO, and the two network
 * calls log their failures instead of throwing.
 */
package level.game.level_core.room.data

import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import level.game.level_core.data.DownloadsDao
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.LambdaAPiService
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.NotificationEngineApiService
import level.game.level_core.data.OfflineActivityData
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.room.LevelDatabase
import level.game.level_core.room.dao.OfflineActivitiesDao
import level.game.level_core.room.domain.CommonOfflineRepo
import level.game.level_core.room.entities.DownloadAndActivity
import level.game.level_core.room.entities.DownloadedItem
import level.game.level_core.room.entities.OfflineCompletedActivity

class CommonOfflineRepoImpl(
    private val downloadsDao: DownloadsDao,
    private val offlineActivitiesDao: OfflineActivitiesDao,
    private val newCommonApiService: NewCommonApiService,
    private val jwtBuilder: JwtBuilder,
    private val levelDatabase: LevelDatabase,
    private val lambdaAPiService: LambdaAPiService,
    private val notificationEngineApiService: NotificationEngineApiService,
) : CommonOfflineRepo {

    override suspend fun addToDownloads(activityResponse: ActivityResponse, downloadedItem: DownloadedItem) {
        // copy puts the activity into the item before it is stored, so later reads can rebuild the
        // pair from a single row.
        downloadsDao.addToDownloads(downloadedItem.copy(activity = activityResponse))
    }

    /**
     * mapNotNull drops rows whose activity is null, so such a download never appears in this list.
     */
    override fun getAllDownloads(): Flow<List<DownloadAndActivity>> =
        downloadsDao.getAllDownloads().map { items ->
            items.mapNotNull { item -> item.activity?.let { DownloadAndActivity(item, it) } }
        }

    /**
     * Returns null both when nothing is stored for activityId and when the stored row has no
     * activity.
     */
    override suspend fun checkIfActivityDownloadedOrNot(activityId: Int): ActivityResponse? =
        downloadsDao.getDownload(activityId)?.activity

    override suspend fun deleteDownloadedActivity(activityId: Int) {
        downloadsDao.deleteDownload(activityId)
    }

    override fun getAllOfflineCompletedActivities(): Flow<List<OfflineCompletedActivity>> =
        offlineActivitiesDao.getAllOfflineActivities()

    override suspend fun saveOfflineCompletedActivity(offlineCompletedActivity: OfflineCompletedActivity) {
        offlineActivitiesDao.insertOfflineActivity(offlineCompletedActivity)
    }

    override suspend fun deleteOfflineCompletedActivity(id: Int) {
        offlineActivitiesDao.deleteOfflineActivity(id)
    }

    override suspend fun saveOfflineActivities(offlineActivityData: OfflineActivityData): CommonResponse? =
        try {
            // Unlike triggerCoachNotifications, this call builds its token from jwtBuilder with an
            // empty map instead of taking one from the caller.
            newCommonApiService.saveOfflineActivity(jwtBuilder.createJwt(emptyMap()), offlineActivityData)
        } catch (e: Exception) {
            // Any failure, network or HTTP, is only logged here.
            Log.d("CommonOfflineRepo", "saveOfflineActivities: ${e.message}")
            // Null is the sole sign of a failed upload, so callers must keep their local rows when
            // they get it.
            null
        }

    /**
     * Takes a ready token from the caller; nothing is returned or thrown, so the caller cannot
     * tell whether the trigger failed.
     */
    override suspend fun triggerCoachNotifications(jwtToken: String) {
        try {
            notificationEngineApiService.triggerCoachNotifications(jwtToken)
        } catch (e: Exception) {
            Log.d("CommonOfflineRepo", "triggerCoachNotifications: ${e.message}")
        }
    }
}
