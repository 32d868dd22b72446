/*
 * Callback that sets isReviewExpanded to false and resets testimonialIndex to 0. Writing these
 * Compose states recomposes whatever reads them.
 */
package level.game.feature_payments.presentation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class ReviewCollapseToFirstAction(private val isReviewExpanded: MutableState<Boolean>, private val testimonialIndex: MutableIntState) : Function0<Unit> {
    override fun invoke() {
        isReviewExpanded.value = false
        testimonialIndex.intValue = 0
    }
}
