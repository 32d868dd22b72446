/*
 * Zero-argument callback that forwards a denied widget permission to the view model.
 */
package level.game.feature_post_activity.presentation

internal class OnWidgetPermissionDenied(
    private val postActivityViewModel: PostActivityViewModel
) : () -> Unit {
    override fun invoke() {
        postActivityViewModel.onWidgetPermissionDenied()
    }
}
