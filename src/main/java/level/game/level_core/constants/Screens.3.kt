package level.game.level_core.constants

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {
    /**
     * The defaults let this decode when fields are missing.
     */
    @Serializable
    data class CategoryDetailsScreen(
        val categoryId: String = "",
        val category: String = "",
        val thumbnailUrl: String? = ""

    ) : Screens

    @Serializable
    data class CoachDetailsScreen(
        val coachId: String = "",
        val coachName: String = "",
        val imFrom: String? = ""
    ): Screens

    @Serializable
    data object CoachListScreen : Screens

    /**
     * CoachParent does not implement Screens, so it is not one of this interface's subtypes.
     */
    @Serializable
    data object CoachParent
}
