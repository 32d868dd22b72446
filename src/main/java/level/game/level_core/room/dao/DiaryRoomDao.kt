package level.game.level_core.room.dao

import androidx.room.Dao

@Dao
interface DiaryRoomDao
