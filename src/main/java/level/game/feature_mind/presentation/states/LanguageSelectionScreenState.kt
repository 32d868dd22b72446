/*
 * Holds the data a language selection screen renders: a loading flag, the available languages, the
 * chosen language, and its series and single activities.
 */
package level.game.feature_mind.presentation.states

import level.game.level_core.data.LanguageResponse
import level.game.level_core.domain.ActivityResponse

/**
 * By default selectedLanguage is null and each list is empty.
 */
data class LanguageSelectionScreenState(
    val isLanguageDataLoading: Boolean = false,
    val allLanguages: List<LanguageResponse> = emptyList(),
    val selectedLanguage: LanguageResponse? = null,
    val seriesItems: List<ActivityResponse> = emptyList(),
    val singleActivities: List<ActivityResponse> = emptyList()
)
