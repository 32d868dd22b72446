/*
 * Zero-argument callback that forwards a denied reminder permission to the view model.
 */
package level.game.feature_post_activity.presentation

internal class OnReminderPermissionDenied(
    private val postActivityViewModel: PostActivityViewModel
) : () -> Unit {
    override fun invoke() {
        postActivityViewModel.onReminderPermissionDenied()
    }
}
