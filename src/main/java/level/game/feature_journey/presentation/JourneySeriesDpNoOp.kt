/*
 * Callback that receives a width as a Dp and ignores it.
 */
package level.game.feature_journey.presentation

import androidx.compose.ui.unit.Dp

internal object JourneySeriesDpNoOp : (Dp) -> Unit {
    override fun invoke(width: Dp) { /* no-op */ }
}
