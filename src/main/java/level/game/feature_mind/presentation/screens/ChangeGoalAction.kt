/*
 * Handles the change-goal button. It logs a button-click event and a page-visit event, both tagged
 * for the Mind screen, then sets the flag that shows the edit-preferences screen.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.runtime.MutableState
import kotlin.Unit
import kotlin.jvm.functions.Function0
import level.game.level_core.data.EventHelper

internal class ChangeGoalAction(
    private val eventHelper: EventHelper,
    private val isEditPreferencesScreenVisible: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Change My Goal", "Mind")
        eventHelper.pageVisitEvent("Change My Goal", "Mind")
        isEditPreferencesScreenVisible.value = true
    }
}
