/*
 * A Dp callback that ignores the size it receives and does nothing when invoked.
 */
package level.game.feature_journey.presentation

import androidx.compose.ui.unit.Dp

internal object SingleItemSizeCallback : (Dp) -> Unit {
    override fun invoke(size: Dp) = Unit
}
