/*
 * Binds a title and a screen state to a see-all navigation callback; each call reads the state's
 * seriesItems at that moment, not when the object was built.
 */
package level.game.feature_mind.presentation.screens

import level.game.feature_mind.presentation.states.LanguageSelectionScreenState
import level.game.level_core.domain.ActivityResponse

private class LanguageDetailsSeeAllAction(
    private val navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
    private val title: String,
    private val state: LanguageSelectionScreenState,
) : () -> Unit {
    override fun invoke() {
        navigateToSeeAll(title, state.seriesItems)
    }
}
