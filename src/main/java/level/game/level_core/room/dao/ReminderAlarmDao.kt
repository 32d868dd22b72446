/*
 * Stores reminder alarms and reads one of them by id, all of them as a one-off list, or all of
 * them as a live list.
 */
package level.game.level_core.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import level.game.level_core.room.entities.ReminderAlarm

@Dao
interface ReminderAlarmDao {
    /** Inserts or replaces the alarm; returns its id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAlarm(alarm: ReminderAlarm): Long

    /**
     * Emits the whole list again on every table change; getAlarms gives the same rows in the same
     * order once.
     */
    @Query("SELECT * FROM ReminderAlarm ORDER BY id")
    fun getAllAlarms(): Flow<List<ReminderAlarm>>

    @Query("SELECT * FROM ReminderAlarm ORDER BY id")
    suspend fun getAlarms(): List<ReminderAlarm>

    /**
     * Returns null when no alarm has that id.
     */
    @Query("SELECT * FROM ReminderAlarm WHERE id = :id")
    suspend fun getAlarm(id: Int): ReminderAlarm?

    @Query("DELETE FROM ReminderAlarm WHERE id = :id")
    suspend fun deleteAlarm(id: Int)
}
