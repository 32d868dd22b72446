package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    /**
     * seriesId and activityId accept null; every omitted field decodes as an empty string.
     */
    @Serializable
    data class JourneyRatingPage(
        val imageUrl: String = "",
        val seriesName: String = "",
        val coachName: String = "",
        val journeyId: String="",
        val seriesId: String?="",
        val activityId: String?=""
    ) : Screens

    @Serializable
    data class JourneyScreen(
        val journeyId: String = ""
    ) : Screens

    @Serializable
    data object LSMShopCouponsScreen : Screens
}
