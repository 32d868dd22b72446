/*
 * Stores coach chat messages and reads them either page by page or as a live list.
 */
package level.game.level_core.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import level.game.level_core.room.entities.PersonalCoachMessages

@Dao
interface PersonalCoachDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChat(myChat: PersonalCoachMessages)

    /**
     * Newest first by id; for example, limit 20 with offset 0 returns the 20 latest messages, and
     * offset 20 returns the 20 before those.
     */
    @Query("SELECT * FROM chat_bot_table ORDER BY id DESC LIMIT :limit OFFSET :offset")
    suspend fun getChatsInRange(limit: Int, offset: Int): List<PersonalCoachMessages>

    /**
     * Oldest first, the reverse of getChatsInRange. SQLite table names ignore case, so this is the
     * same chat_bot_table.
     */
    @Query("Select * from Chat_Bot_Table order by id ASC")
    fun getAllChats(): Flow<List<PersonalCoachMessages>>
}
