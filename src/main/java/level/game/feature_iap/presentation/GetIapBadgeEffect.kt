/*
 * Suspend action that asks the IAP view model to fetch the badge for the IAP id taken from the
 * badge screen route.
 */
package level.game.feature_iap.presentation

import level.game.level_core.constants.Screens

internal class GetIapBadgeEffect(
    private val iapViewModel: IapViewModel,
    private val screen: Screens.IapBadgeScreen,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        iapViewModel.onEvent(IapSectionEvents.GetIapBadge(iapId = screen.iapId))
    }
}
