/*
 * Holds the data a categorised meditation screen renders: a loading flag, the chosen category and
 * language, series activities grouped by key, languages, optional technique data, and standalone
 * meditations.
 */
package level.game.feature_mind.presentation.states

import level.game.feature_mind.data.TechniquesResponse
import level.game.level_core.data.LanguageResponse
import level.game.level_core.domain.ActivityResponse

/**
 * By default nothing is loading and every collection is empty.
 */
data class CategorisedMeditationScreenState(
    val areCategoriesLoading: Boolean = false,
    val selectedCategoryId: String = "",
    val selectedLanguage: String = "1",
    val seriesItem: Map<String, List<ActivityResponse>> = emptyMap(),
    val allLanguages: List<LanguageResponse> = emptyList(),
    val techniqueData: TechniquesResponse? = null,
    val individualMeditations: List<ActivityResponse> = emptyList()
)
