/*
 * Keeps activities completed while offline and exposes them as a live list.
 */
package level.game.level_core.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import level.game.level_core.room.entities.OfflineCompletedActivity

@Dao
interface OfflineActivitiesDao {
    /**
     * REPLACE overwrites a stored row that has the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOfflineActivity(offlineActivity: OfflineCompletedActivity)

    @Query("DELETE FROM OfflineCompletedActivity where id = :id")
    suspend fun deleteOfflineActivity(id: Int)

    /**
     * Not suspend: Room emits the whole table again every time it changes.
     */
    @Query("SELECT * FROM OfflineCompletedActivity")
    fun getAllOfflineActivities(): Flow<List<OfflineCompletedActivity>>
}
