/*
 * Wraps a caller-supplied activity callback as a function object, forwarding each invoked activity
 * to it unchanged.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.domain.ActivityResponse

class ActivityClickHandler(
    private val onActivityClicked: (ActivityResponse) -> Unit
) : Function1<ActivityResponse, Unit> {
    override fun invoke(activity: ActivityResponse) {
        onActivityClicked(activity)
    }
}
