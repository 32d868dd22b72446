/*
 * Handles a tap on the in-app purchase banner by choosing where to go from the banner state.
 */
package unnamed

import level.game.feature_iap.data.IapBannerState

internal class IapBannerClick(
    val iapBannerData: IapBannerState,
    val navigateToIapDetails: (Boolean, Int, String) -> Unit,
    val navigateToStarterKits: () -> Unit
) : (Int) -> Unit {
    override operator fun invoke(index: Int) {
        // Any nonzero iapId opens that item's details with its purchased flag and title, while an
        // iapId of 0 opens the starter kits instead.
        if (iapBannerData.iapId != 0) {
            navigateToIapDetails(
                iapBannerData.isPurchased,
                iapBannerData.iapId,
                iapBannerData.bannerTitle
            )
        } else navigateToStarterKits()

    }
}
