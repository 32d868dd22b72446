package level.game.level_core.room.dao

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import level.game.level_core.room.entities.ReminderAlarm

@Dao
interface ReminderAlarmDao {
    @Query("SELECT * FROM ReminderAlarm")
    fun getAllAlarms(): Flow<List<ReminderAlarm>>
}
