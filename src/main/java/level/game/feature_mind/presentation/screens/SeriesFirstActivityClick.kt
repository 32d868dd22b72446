/*
 * Clicks the first activity of a named series, passing false as the first flag and the caller's
 * purchase flag as the second.
 */
package level.game.feature_mind.presentation.screens

import level.game.feature_mind.presentation.states.CategorisedMeditationScreenState
import level.game.level_core.domain.ActivityResponse

internal class SeriesFirstActivityClick(
    private val state: CategorisedMeditationScreenState,
    private val seriesName: String,
    private val onActivityClicked: (ActivityResponse, Boolean, Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(needToBePurchasedBeforeDownload: Boolean) {
        // Does nothing when seriesName is missing from seriesItem or its list is empty.
        state.seriesItem[seriesName]?.getOrNull(0)?.let { firstActivity ->
            onActivityClicked(firstActivity, false, needToBePurchasedBeforeDownload)
        }
    }
}
