/*
 * Records each day the app is opened and counts them.
 */
package level.game.level_core.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import level.game.level_core.room.entities.AppLaunchedDate

@Dao
interface AppLaunchedDao {
    /**
     * The date is the primary key and conflicts are ignored, so a second launch on the same day
     * adds no row and the count stays one per day.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertDate(appLaunchedDate: AppLaunchedDate)

    @Query("SELECT COUNT(*) FROM app_launched_table")
    suspend fun numberOfDaysAppLaunched(): Int
}
