/*
 * Starts the upsell billing flow from the activity, giving the success and failure navigation
 * actions as its outcome callbacks.
 */
package level.game

internal class UpsellBillingAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.rootViewModel.launchUpsellBillingFlow(activity, UpsellSuccessNavigation(activity), UpsellFailureNavigation(activity))
    }
}
