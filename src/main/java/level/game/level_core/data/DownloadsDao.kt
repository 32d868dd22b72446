/*
 * Room access to the download_new_table rows; each lookup and delete here is keyed by activityId.
 */
package level.game.level_core.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import level.game.level_core.room.entities.DownloadedItem

@Dao
interface DownloadsDao {
    /**
     * Saving an item that conflicts with an existing row replaces that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addToDownloads(downloadedItem: DownloadedItem)

    /**
     * The Flow emits the whole table again after each change to it.
     */
    @Query("SELECT * FROM download_new_table")
    fun getAllDownloads(): Flow<List<DownloadedItem>>

    /**
     * Returns null when that activity has no saved download.
     */
    @Query("SELECT * FROM download_new_table WHERE activityId = :activityId LIMIT 1")
    suspend fun getDownload(activityId: Int): DownloadedItem?

    @Query("DELETE FROM download_new_table WHERE activityId = :activityId")
    suspend fun deleteDownload(activityId: Int)
}
