/*
 * Forwards a no-argument callback to callAppActivity with a no-op completion.
 */
package level.game

class MainActivityCallAppAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() = activity.rootViewModel.callAppActivity(activity,
        MainActivityEmptyAction)
}
