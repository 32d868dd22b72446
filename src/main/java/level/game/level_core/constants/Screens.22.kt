package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
interface Screens {

    /**
     * Both fields have defaults, so missing values decode as false and "".
     */
    @Serializable
    data class PaymentParent(
        val isFromFreeTrial: Boolean = false,
        val imFrom: String = ""
    ) : Screens

    @Serializable
    data object PaymentPendingScreen : Screens

    @Serializable
    data object PaymentSuccessScreen : Screens
    @Serializable
    data object PaymentsScreen : Screens
    @Serializable
    data object PersonalCoachScreen : Screens

    /**
     * Every property has a default, so PostActivity() is valid and absent fields decode to
     * defaults; nullable strings default to "", except journeySeriesId, which defaults to null.
     */
    @Serializable
    data class PostActivity(
        val activityId: String? = "",
        val gainedXp: String = "",
        val activityType: Int = 2,
        val activityTime: String? = "",
        val isLastStage: Boolean = false,
        val isLastJourney: Boolean = false,
        val isLastSeries: Boolean = false,
        val journeyReward: Boolean = false,
        val journeyId: String? = "",
        val stageUrl: String? = "",
        val stageText: String? = "",
        val journeyName: String? = "",
        val isFromDfad: Boolean = false,
        val journeySeriesId: String? = null,
        val isFromIap: Boolean = false
    ) : Screens

}
