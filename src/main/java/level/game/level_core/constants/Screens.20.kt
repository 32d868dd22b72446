package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {
    // Offline workout screen arguments; every field has a default value.
    @Serializable
    data class OfflineWorkoutParent(
        val activityId: String = "",
        val activityXp: String = "",

        val videoTitle:String = "",
        val videoUrl:String = "",
        val isFromDownloads:Boolean  = false,
        val imFrom:String = "",
        val subSection: String = "",
        val category: String = "",
        val coachName: String = "",
    ) : Screens
}
