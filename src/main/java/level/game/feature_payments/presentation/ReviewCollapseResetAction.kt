/*
 * Callback that collapses the review by setting isReviewExpanded to false and testimonialIndex to
 * -1, where the other collapse actions use 0.
 */
package level.game.feature_payments.presentation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class ReviewCollapseResetAction(private val isReviewExpanded: MutableState<Boolean>, private val testimonialIndex: MutableIntState) : Function0<Unit> {
    override fun invoke() {
        isReviewExpanded.value = false
        testimonialIndex.intValue = -1
    }
}
