package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    /**
     * Every field has a default, so decoding accepts input with missing keys.
     */
    @Serializable
    data class WorkoutSeriesDetailsScreen(
        val seriesId: String = "",
        val imFrom: String = "",
        val subSection: String = "",
        val isFromDeeplink: Boolean = false
    ) : Screens

    @Serializable
    data class WorkoutPostActivityStartCommitment(
        val gainedXp: String = ""
    ) : Screens

    /**
     * Nullable but defaults to empty, so a missing reward and an explicit null decode differently.
     */
    @Serializable
    data class WorkoutVideoEndScreen(
        val reward: String? = ""
    ) : Screens

}
