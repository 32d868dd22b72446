/*
 * Callback that only sets hasNavigatedToReminderWidgetReferral on the current state object; it
 * neither navigates nor reports events.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State

internal class MarkReminderReferralNavigated(val state: State<PostActivityState>) : Function0<Unit> {
    override operator fun invoke() {
        state.value.hasNavigatedToReminderWidgetReferral = true
    }
}
