/*
 * Callback that stores an x and y pair as an Offset in shared Compose state.
 */
package level.game.feature_affirmation.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class MovedOffsetUpdater(
	private val movedOffsetState: MutableState<Offset>,
) : (Float, Float) -> Unit {
	override fun invoke(x: Float, y: Float) {
		// Each call replaces the whole Offset, so state readers see both new coordinates together.
		movedOffsetState.value = Offset(x, y)
	}
}
