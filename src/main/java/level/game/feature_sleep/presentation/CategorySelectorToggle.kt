/*
 * Writes the requested value into the shared selector visibility state, and logs a button click
 * event only when showing.
 */
package level.game.feature_sleep.presentation

import androidx.compose.runtime.MutableState
import level.game.level_core.data.EventHelper

private class CategorySelectorToggle(
    private val eventHelper: EventHelper,
    private val isCategorySelectorVisible: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        isCategorySelectorVisible.value = show
        // Hiding logs nothing, so only opens are recorded as clicks.
        if (show) {
            eventHelper.buttonClickedEvent("All Category", "Sleep Story")
        }
    }
}
