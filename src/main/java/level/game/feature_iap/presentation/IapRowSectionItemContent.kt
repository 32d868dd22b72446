/*
 * Renders one banner of a lazy row. It reads the item at the given index and draws it with
 * IapShortBannerItem, using the shared box width and height. Its click handler resolves the
 * clicked id against iaps before navigating.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import level.game.feature_iap.data.IapBannerState

class IapRowSectionItemContent(
    private val items: List<IapBannerState>,
    private val iapBoxWidth: Dp,
    private val iapBoxHeight: Dp,
    private val iaps: List<IapBannerState>,
    private val navigateToIapDetails: (IapBannerState) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * p2 is the item index.
     */
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        // The index must lie within items, or this throws; items and iaps are separate lists.
        val item = items[p2]
        // A new click handler is built on each recomposition. It looks the id up in iaps, not
        // items, so every clickable id must also exist in iaps.
        IapShortBannerItem(
            iapBoxWidth = iapBoxWidth,
            title = item.bannerTitle,
            bannerUrl = item.bannerUrl,
            bannerColor = item.bannerColor,
            bannerTextColor = item.bannerTextColor,
            height = iapBoxHeight,
            shortDescription = item.shortDescription,
            price = item.priceWithCurrency,
            onClick = IapRowSectionIapClick(
                iaps = iaps,
                navigateToIapDetails = navigateToIapDetails,
            ),
            iapId = item.iapId,
            buttonText = item.buttonText,
            userCompleted = item.userCompleted,
            totalActivities = item.totalActivities,
            isPurchased = item.isPurchased
        )
    }
}
