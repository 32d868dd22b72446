/*
 * Callback that receives a size as a Dp and discards it with no effect.
 */
package level.game.feature_journey.presentation

import androidx.compose.ui.unit.Dp

internal object JourneyStageDpNoOp : (Dp) -> Unit {
    override fun invoke(size: Dp) { /* no-op */ }
}
