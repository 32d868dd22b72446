package level.game.level_core.room.entities

import level.game.level_core.domain.ActivityResponse

/**
 * A stored download with the activity it plays.
 */
data class DownloadAndActivity(
    val downloadedItem: DownloadedItem,
    val downloadedActivity: ActivityResponse,
)
