package level.game.feature_mind.presentation.states

import level.game.feature_mind.data.MeditationTechniques
import level.game.feature_mind.data.PreviousPlayedSeries
import level.game.feature_mind.presentation.screens.TagItem
import level.game.level_core.data.LanguageResponse
import level.game.level_core.domain.ActivityResponse

/**
 * Immutable snapshot of the Mind main screen; change it with copy().
 */
data class MeditationMainScreenStates(
    val onboardingTags: List<TagItem> = emptyList(),
    val selectedTags: List<TagItem> = emptyList(),
    val prefferedTags: List<String> = emptyList(),
    val isGetRecommendationsButtonEnabled: Boolean = false,
    val topRecommendations: List<ActivityResponse> = emptyList(),
    val recommendedMeditations: List<ActivityResponse> = emptyList(),
    val currentVisibleRecommendation: ActivityResponse? = null,
    val activitiesRecommendations: Map<String, List<ActivityResponse>> = emptyMap(),
    val isListOfVerticalCardsLoading: Boolean = false,
    val previousSeriesSession: List<PreviousPlayedSeries> = emptyList(),
    val previousSingleSessions: List<ActivityResponse> = emptyList(),
    val categories: List<MeditationTechniques> = emptyList(),
    val languages: List<LanguageResponse> = emptyList(),
)
