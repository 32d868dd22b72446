package level.game.level_core.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "download_new_table")
data class DownloadedItem(
    @PrimaryKey val id: Int = 0,
    val thumbnailUrl : String,
    val pathUrl : String,
    val activityId : Int
)
