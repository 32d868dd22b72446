/*
 * Caps the IAP pager at three pages, or fewer when iapList is shorter.
 */
package unnamed

import level.game.feature_iap.data.IapBannerState

internal class PagerPageCount(
    private val iapList: List<IapBannerState>
) : Function0<Int> {
    override fun invoke(): Int {
        return minOf(3, iapList.size)
    }
}
