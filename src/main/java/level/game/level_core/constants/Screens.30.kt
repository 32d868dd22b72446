package level.game.level_core.constants

import kotlinx.serialization.Serializable

// Nested screen types, each a serializable object or data class. The serializers and companions are generated.
@Serializable
sealed interface Screens {

    @Serializable
    data object WorkoutAffirmationScreen : Screens

    @Serializable
    data object WidgetInfoScreen : Screens

    /**
     * Every field defaults, so the screen builds without arguments and absent fields decode to
     * their defaults.
     */
    @Serializable
    data class WorkoutDetailsScreen(
        val activityId: String = "",
        val imFrom: String = "",
        val subSection: String = "",
        val isFromDeeplink: Boolean = false,
        val isFromDownloads: Boolean = false,
    ) : Screens

    /**
     * Category has no default, so decoding fails when it is absent.
     */
    @Serializable
    data class WorkoutCategoryDetails(
        val category: String,
    ) : Screens
}
