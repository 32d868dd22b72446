package level.game.level_core.domain

import kotlinx.serialization.Serializable

/**
 * What the streak widget shows. The widget API sends streak and imageUrl; imagePath is where the
 * downloaded image is kept on the device, empty until it is downloaded.
 */
@Serializable
data class StreakData(
    val streak: String,
    val imageUrl: String,
    val imagePath: String = "",
    val isLoading: Boolean = false
)
