/*
 * Reminder callback that sets the state flag, reports the "Set Reminder" visit and opens
 * SetAReminderScreen.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class SetReminderNavigation(val eventHelper: EventHelper, val navHostController: NavHostController, val state: State<PostActivityState>) : Function0<Unit> {
    override operator fun invoke() {
        state.value.hasNavigatedToReminderWidgetReferral = true
        eventHelper.pageVisitEvent("Set Reminder", "Post Activity")
        // Unlike the completion branches, nothing is popped before this navigation call, and no
        // nav options are passed.
        navHostController.safeNavigate(Screens.SetAReminderScreen(false, false))
    }
}
