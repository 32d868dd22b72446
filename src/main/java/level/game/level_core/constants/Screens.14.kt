package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    @Serializable
    data class InsightsParent(
        val fromLeagueIntro: Boolean = false,
        val goToMyActivity: Boolean = false
    ) : Screens


    /**
     * Both ids are nullable but default to "", so an omitted id differs from an explicit null.
     */
    @Serializable
    data class JourneyFeedbackScreen(
        val journeyId: String? = "",
        val isLastJourney: Boolean = false,
        val isLastSeries:Boolean = false,
        val journeyReward: Boolean = false,
        val isLastStage: Boolean = false,
        val seriesId: String? = ""
    ): Screens

}
