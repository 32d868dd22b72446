/*
 * A no-argument click handler that passes the label "Sleep Meditations" and the state's
 * sleepMeditations list to the see-all navigation callback.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal class SeeAllSleepMeditationsClick(
    private val navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
    private val state: SleepUiState,
) : kotlin.Function0<kotlin.Unit> {
    override fun invoke() {
        navigateToSeeAll("Sleep Meditations", state.sleepMeditations)
    }
}
