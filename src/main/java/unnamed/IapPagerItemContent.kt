/*
 * Draws one page of the IAP banner pager as an IapShortBannerItem, built from either iapList or
 * the separate optional iapItem. Each banner's click handler is remembered against its entry and
 * both navigation lambdas, so it is rebuilt only when one of them changes. A click opens the IAP
 * details for a nonzero iapId and the starter kits for an iapId of 0. Nothing is drawn when
 * iapList is empty, or on a later page when iapItem is null.
 */
package unnamed

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import level.game.feature_iap.data.IapBannerState
import level.game.feature_iap.presentation.IapShortBannerItem

/**
 * Holds the page data and navigation callbacks. The pager calls invoke once per page, passing a
 * PagerScope that the body never reads.
 */
internal class IapPagerItemContent(
    private val iapList: List<IapBannerState>,
    private val iapItem: IapBannerState?,
    private val iapBoxWidth: Dp,
    private val iapBoxHeight: Dp,
    private val navigateToIapDetails: (Boolean, Int, String) -> Unit,
    private val navigateToStarterKits: () -> Unit
) {
    @Composable
    operator fun invoke(
        scope: PagerScope,
        page: Int
    ) {
        // An empty iapList draws nothing on any page, even when iapItem is set.
        if (iapList.isNotEmpty()) {
            // The first two pages show list entries; any later page shows the separate iapItem.
            if (page < 2) {
                // This local shadows the iapItem field, and page must be a valid index; for
                // example, page 1 needs at least two entries.
                val iapItem = iapList[page]
                IapShortBannerItem(
                    iapBoxWidth = iapBoxWidth,
                    title = iapItem.bannerTitle,
                    bannerUrl = iapItem.bannerUrl,
                    bannerColor = iapItem.bannerColor,
                    bannerTextColor = iapItem.bannerTextColor,
                    height = iapBoxHeight,
                    shortDescription = iapItem.shortDescription,
                    price = iapItem.priceWithCurrency,
                    onClick = remember(
                        iapItem,
                        navigateToIapDetails,
                        navigateToStarterKits
                    ) {
                        // The Int argument from the banner is ignored, so routing depends only on
                        // the entry.
                        fun(i: Int) {
                            if (iapItem.iapId != 0) navigateToIapDetails(
                                iapItem.isPurchased, iapItem.iapId,
                                iapItem.bannerTitle
                            ) else navigateToStarterKits()
                        }
                    },
                    iapId = iapItem.iapId,
                    buttonText = iapItem.buttonText,
                    userCompleted = iapItem.userCompleted,
                    totalActivities = iapItem.totalActivities,
                    isPurchased = iapItem.isPurchased
                )
            } else iapItem?.let {
                // The separate item is always shown as unpurchased with 0 of 10 activities
                // completed, whatever its own fields hold.
                IapShortBannerItem(
                    iapBoxWidth = iapBoxWidth,
                    title = it.bannerTitle,
                    bannerUrl = it.bannerUrl,
                    bannerColor = it.bannerColor,
                    bannerTextColor = it.bannerTextColor,
                    height = iapBoxHeight,
                    shortDescription = it.shortDescription,
                    price = it.priceWithCurrency,
                    onClick = remember(
                        it,
                        navigateToIapDetails,
                        navigateToStarterKits
                    ) {
                        fun(_: Int) {
                            if (it.iapId != 0) navigateToIapDetails(
                                it.isPurchased, it.iapId,
                                it.bannerTitle
                            ) else navigateToStarterKits()
                        }
                    },
                    iapId = it.iapId,
                    buttonText = it.buttonText,
                    userCompleted = 0,
                    totalActivities = 10,
                    isPurchased = false
                )
            }
        }
    }
}
