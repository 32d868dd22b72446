package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

@Serializable
data class HallOfFameListScreen(
    val backgroundColor: Int,
    val fadeColor: Int,
    val streakStart: Int,
    val streakEnd: Int,
    val badge: String
) : Screens

@Serializable
data object HallOfFameParent : Screens

@Serializable
data object HallOfFameMainScreen : Screens

/**
 * Missing roomId or hostId decode to an empty string, while an explicit null stays null.
 */
@Serializable
data class GroupMeditationWaitingScreen(
    val roomId: String? = "",
    val hostId: String? = ""
)

}
