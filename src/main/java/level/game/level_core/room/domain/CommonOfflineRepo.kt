/*
 * Declares the contract for the shared offline store. Reads return Flows that emit again when
 * stored data changes, and writes are suspend calls. Downloads are keyed by activity id, and
 * offline completions are keyed by their row id.
 */
package level.game.level_core.room.domain

import kotlinx.coroutines.flow.Flow
import level.game.level_core.data.OfflineActivityData
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.room.entities.DownloadAndActivity
import level.game.level_core.room.entities.DownloadedItem
import level.game.level_core.room.entities.OfflineCompletedActivity

/**
 * Offline storage shared by the app: downloaded activities, activities completed while offline
 * and their later upload.
 */
interface CommonOfflineRepo {
    /**
     * Stores downloadedItem with activityResponse attached, so the activity can later be read
     * without the network.
     */
    suspend fun addToDownloads(activityResponse: ActivityResponse, downloadedItem: DownloadedItem)

    /**
     * Each element pairs a stored item with its activity; items stored without an activity are
     * left out in CommonOfflineRepoImpl.
     */
    fun getAllDownloads(): Flow<List<DownloadAndActivity>>

    /**
     * Returns the stored activity, or null when it is not downloaded.
     */
    suspend fun checkIfActivityDownloadedOrNot(activityId: Int): ActivityResponse?

    suspend fun deleteDownloadedActivity(activityId: Int)

    /**
     * Emits the full list again whenever completions are added or removed.
     */
    fun getAllOfflineCompletedActivities(): Flow<List<OfflineCompletedActivity>>

    suspend fun saveOfflineCompletedActivity(offlineCompletedActivity: OfflineCompletedActivity)

    suspend fun deleteOfflineCompletedActivity(id: Int)

    /**
     * In CommonOfflineRepoImpl, null means the upload failed.
     */
    suspend fun saveOfflineActivities(offlineActivityData: OfflineActivityData): CommonResponse?

    suspend fun triggerCoachNotifications(jwtToken: String)
}
