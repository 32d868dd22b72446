/*
 * Immutable state for the body main screen, built from feature and core data types. Every field
 * has a default, so BodyMainScreenState() is an empty screen: empty lists, null weekly stats and
 * highlighted section, a blank selected category and banner, and selectedState set to "All".
 */
package level.game.feature_body.presentation.states

import level.game.feature_body.data.AllWorkouts
import level.game.feature_body.data.PreviousPlayedSeries
import level.game.feature_body.data.WorkoutCategoryItem
import level.game.level_core.data.ActivityWeeklyStats
import level.game.level_core.data.HighlightedSection
import level.game.level_core.domain.ActivityResponse

data class BodyMainScreenState(
    val inCompleteSeries: List<PreviousPlayedSeries> = emptyList(),
    val continuePlayingWorkouts: List<ActivityResponse> = emptyList(),
    val selectedState: String = "All",
    val allWorkouts: List<AllWorkouts> = emptyList(),
    val bodyWeeklyStats: ActivityWeeklyStats? = null,
    val selectedCategory: String = "",
    val selectedCategoriesItems: List<ActivityResponse> = emptyList(),
    val highlightedSection: HighlightedSection? = null,
    val recommendedWorkouts: List<ActivityResponse> = emptyList(),
    val workoutCategories: List<WorkoutCategoryItem> = emptyList(),
    val selectedCategoryBanner: String = ""
)
