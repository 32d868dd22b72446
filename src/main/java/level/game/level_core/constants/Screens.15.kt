package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    @Serializable
    data class JourneyIntroScreen(
        val journeyId: String = ""
    ) : Screens

    /**
     * Every field has a default, so missing values decode without error.
     */
    @Serializable
    data class JourneyMilestoneScreen(
        val isLastJourney: Boolean = false,
        val stageUrl: String = "",
        val stageText: String = "",
        val journeyName: String = "",
        val journeyId: String = "",
        val stageId: String = "",
        val forShareOnly: Boolean = false
    ) : Screens

}
