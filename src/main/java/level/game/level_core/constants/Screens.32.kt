package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
interface Screens {
    // Parameters for the workout video screen.
    @Serializable
    data class WorkoutVideoParent(
        val activityId: String? = "",
        val activityXp: String? = "",
        val videoTitle: String? = "",
        val videoUrl: String? = "",
        val isFromDownloads: Boolean = false,
        val imFrom: String? = "",
        val subSection: String? = "",
        val category: String? = "",
    ) : Screens
}
