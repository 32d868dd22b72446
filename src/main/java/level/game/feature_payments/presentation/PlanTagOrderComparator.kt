/*
 * Orders product cards by whether their plan's tag in the state's dynamic UI list is empty, and it
 * reads the state on every comparison.
 */
package level.game.feature_payments.presentation

import java.util.Comparator

import level.game.feature_payments.domain.ProductCardDetails

internal class PlanTagOrderComparator<T>(
    private val state: PaymentPageState,
) : Comparator<T> {
    // Cards whose tag is present but empty sort after the others
    override fun compare(a: T, b: T): Int {
        return compareValues(
            (a as ProductCardDetails).let {
                // A null list, no title for the plan, or a null tag gives false, so those cards
                // sort first. Non-ProductCardDetails items fail the cast.
                state.dynamicUiList?.productCardTitles?.get(it.planDescription)?.tag?.isNullOrEmpty() ?: false
            },
            (b as ProductCardDetails).let {
                state.dynamicUiList?.productCardTitles?.get(it.planDescription)?.tag?.isNullOrEmpty() ?: false
            }
        )
    }
}
