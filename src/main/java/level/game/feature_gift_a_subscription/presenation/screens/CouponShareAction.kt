/*
 * Binds a share callback to one list position; invoking it passes that coupon's code, and an index
 * outside the list throws.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import level.game.feature_gift_a_subscription.data.Coupon

class CouponShareAction(
    private val onShare: (String) -> Unit,
    private val visibleList: List<Coupon>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onShare(visibleList[index].couponCode)
    }
}
