/*
 * Action that toggles the upsell banner visibility on the activity's root view model.
 */
package level.game

internal class UpsellBannerToggleAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.rootViewModel.toggleUpsellBannerVisibility()
    }
}
