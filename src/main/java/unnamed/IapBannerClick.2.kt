package unnamed

import level.game.feature_iap.data.IapBannerState

/** IAP banner click: opens the IAP details, or the starter kits when the banner has no IAP id. */
internal class IapBannerClick(
    private val iapBannerData: IapBannerState,
    private val navigateToIapDetails: (Boolean, Int, String) -> Unit,
    private val navigateToStarterKits: () -> Unit,
) : (Int) -> Unit {
    /**
     * The Int argument is ignored; only the banner's data decides the target.
     */
    override operator fun invoke(it: Int) {
        // An iapId of 0 marks the starter kit banner. Any other id opens its details with the
        // purchase flag and title.
        if (iapBannerData.iapId != 0)
            navigateToIapDetails(iapBannerData.isPurchased, iapBannerData.iapId, iapBannerData.bannerTitle)
        else navigateToStarterKits()
    }
}
