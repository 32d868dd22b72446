/*
 * Orders product cards only by whether each has an offer discount above zero. compareValues ranks
 * false before true, so undiscounted cards sort ahead of discounted ones.
 */
package level.game.feature_payments.presentation

import kotlin.comparisons.compareValues
import level.game.feature_payments.domain.ProductCardDetails

class OfferDiscountComparator<T> : Comparator<ProductCardDetails> {
    override fun compare(
        left: ProductCardDetails,
        right: ProductCardDetails,
    ): Int {
        val first = left.offerDiscount > 0
        val second = right.offerDiscount > 0
        return compareValues(first, second)
    }
}
