/*
 * Handles the all-category button. It logs a button-click event for the Mind screen, then sets the
 * flag that shows the category selector.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.runtime.MutableState
import kotlin.Unit
import kotlin.jvm.functions.Function0
import level.game.level_core.data.EventHelper

internal class OpenCategorySelectorAction(
    private val eventHelper: EventHelper,
    private val isCategorySelectorVisible: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        eventHelper.buttonClickedEvent("All Category", "Mind")
        isCategorySelectorVisible.value = true
    }
}
