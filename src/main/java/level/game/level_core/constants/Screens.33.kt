package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    @Serializable
    data object WorkoutVideoStartScreen : Screens

    /**
     * Defaults let decoding fill any field absent from the input; coachName defaults to empty, not
     * null.
     */
    @Serializable
    data class WorkoutVideoPlayer(
        val activityId: String = "",
        val activityXp: String = "",
        val videoTitle: String = "",
        val videoUrl: String = "",
        val imFrom: String = "",
        val subSection: String = "",
        val category: String = "",
        val coachName: String? = "",
        val isFromDownloads: Boolean = false,
    ) : Screens
}
