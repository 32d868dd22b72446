package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    /**
     * No property has a default, so every one, nullable ones included, must be present when
     * deserialized.
     */
    @Serializable
    data class PostActivityLevelUp(
        val currentLevel: String,
        val currentLevelNo: Int,
        val upcomingLevel: String,
        val completedStageName: String?,
        val unlockedTitle: String?,
        val activityId: String?,
        val activityType: String?,
        val stageId: String?,
        val stageIcon: String?,
        val completedStageNo: Int?,
    ) : Screens

    /**
     * Deserializing gives back this single object instance.
     */
    @Serializable
    data object OnboardingQuestionnaire : Screens

    @Serializable
    data object OnboardingChooseAvatar : Screens

    // Every property has a default, so each one is optional when deserialized.
    @Serializable
    data class PostActivity(
        val activityId: String? = null,
        val gainedXp: String = "",
        val activityType: Int = 0,
        val activityTime: String? = null,
        val isLastStage: Boolean = false,
        val isLastJourney: Boolean = false,
        val isLastSeries: Boolean = false,
        val journeyReward: Boolean = false,
        val journeyId: String? = null,
        val stageUrl: String? = null,
        val stageText: String? = null,
        val journeyName: String? = null,
        val isFromDfad: Boolean = false,
        val journeySeriesId: String? = null,
        val isFromIap:Boolean = false,
    ) : Screens

    @Serializable
    data object PostActivityAffirmation : Screens
}
