package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {
    @Serializable
    data class LanguageDetailsScreen(val languageId: String = "") : Screens

    @Serializable
    data object LsmShopInfoScreen : Screens

    /**
     * Every field has a default, so callers set only what applies. Nullable strings still start as
     * "", not null.
     */
    @Serializable
    data class MediationPlayer(
        val activityId: String? = "",
        val roomId: String? = "",
        val isFromDownloads: Boolean = false,
        val subSection: String? = "",
        val imFrom: String? = "",
        val isFromDeeplink:Boolean = false,
        val journeyId: String? = "",
        val stageId: String? = "",
        val seriesId: String? = "",
        val isLastJourney: Boolean = false,
        val isLastStage: Boolean = false,
        val isLastSeries: Boolean = false,
        val journeyReward: Boolean = false

    ) : Screens
}
