package level.game.level_core.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A diary entry kept on the device; imagesSynced is true once its files are on the server, and
 * storedImages / storedAudios hold the local file paths.
 */
@Entity
data class DiaryEntity(
    @PrimaryKey val journalId: Long,
    val userId: String,
    val hasFiles: Boolean,
    val createdTime: Long,
    val editedTime: Long,
    val type: String,
    val data: String,
    val tagName: String,
    val imagesSynced: Boolean,
    val storedImages: List<String>,
    val storedAudios: List<String>,
)
