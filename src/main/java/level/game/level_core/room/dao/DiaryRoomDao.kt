/*
 * Stores diary entries and looks them up by time range, sync state and tag.
 */
package level.game.level_core.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import level.game.level_core.room.entities.DiaryEntity

@Dao
interface DiaryRoomDao {
    /**
     * REPLACE means a second insert with an existing journalId overwrites the stored entry as a
     * whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDiary(diary: DiaryEntity)

    /** The entries written between two times (milliseconds), newest first. */
    @Query("SELECT * FROM DiaryEntity WHERE createdTime >= :fromTime AND createdTime < :toTime ORDER BY createdTime DESC")
    suspend fun getDiaryBetween(fromTime: Long, toTime: Long): List<DiaryEntity>

    /**
     * Booleans are stored as integers, so 0 selects entries whose imagesSynced is false.
     */
    @Query("SELECT * FROM DiaryEntity WHERE imagesSynced = 0")
    suspend fun getUnsyncedDiaries(): List<DiaryEntity>

    /**
     * Empty tag names are left out, and DISTINCT returns each tag once, in no guaranteed order.
     */
    @Query("SELECT DISTINCT tagName FROM DiaryEntity WHERE tagName != ''")
    suspend fun getAllTags(): List<String>

    /**
     * Deleting an id that is not stored changes nothing.
     */
    @Query("DELETE FROM DiaryEntity WHERE journalId = :journalId")
    suspend fun deleteDiary(journalId: Long)
}
