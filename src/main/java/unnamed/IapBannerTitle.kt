/*
 * Picks the IAP section heading: "Your Courses" when any entry is purchased, otherwise
 * "Introducing Courses", including for an empty list.
 */
package unnamed

import level.game.feature_iap.data.IapBannerState

internal class IapBannerTitle(
    private val iapList: List<IapBannerState>
) : Function0<String> {
    override fun invoke(): String {
        return if (iapList.any { it.isPurchased }) "Your Courses" else "Introducing Courses"
    }
}
