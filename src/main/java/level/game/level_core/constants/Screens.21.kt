package level.game.level_core.constants

import kotlinx.serialization.Serializable

// Offline workout screens: the player, which carries the video details,
// and the start and end screen objects.
@Serializable
sealed interface Screens {

    /**
     * Every field defaults to an empty string or false, so an instance can be built from any
     * subset of arguments.
     */
    @Serializable
    data class OfflineWorkoutPlayer(
        val activityId: String = "",
        val activityXp: String = "",
        val videoTitle: String = "",
        val videoUrl: String = "",
        val isFromDownloads: Boolean = false,
        val imFrom: String = "",
        val subSection: String = "",
        val category: String = "",
        val coachName: String = ""
    ) : Screens

    @Serializable
    data object OfflineWorkoutVideoStartScreen : Screens

    @Serializable
    data object OfflineWorkoutVideoEndScreen : Screens
}
