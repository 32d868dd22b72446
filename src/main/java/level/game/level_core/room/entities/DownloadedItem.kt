package level.game.level_core.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import level.game.level_core.domain.ActivityResponse

/**
 * activity is the downloaded ActivityResponse, stored as JSON; CommonOfflineRepo fills it in on
 * addToDownloads.
 */
@Entity(tableName = "download_new_table")
data class DownloadedItem(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val thumbnailUrl : String,
    val pathUrl : String,
    val activityId : Int,
    val downloadStatus : Int,
    val activity : ActivityResponse?
)
