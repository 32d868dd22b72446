/*
 * Has the same effect as ReviewCollapseToFirstAction: it sets isReviewExpanded to false and
 * testimonialIndex to 0 on the two given states.
 */
package level.game.feature_payments.presentation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class ReviewCollapseToFirstOtherAction(private val isReviewExpanded: MutableState<Boolean>, private val testimonialIndex: MutableIntState) : Function0<Unit> {
    override fun invoke() {
        isReviewExpanded.value = false
        testimonialIndex.intValue = 0
    }
}
