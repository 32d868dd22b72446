/*
 * Callback that marks the affirmation as completed in shared Compose state.
 */
package level.game.feature_affirmation.presentation

import androidx.compose.runtime.MutableState

internal class AffirmationCompletedSetter(
	private val isAffirmationCompleted: MutableState<Boolean>,
) : (Float) -> Unit {
	/**
	 * The progress value is ignored, so every call sets the flag to true.
	 */
	override fun invoke(progress: Float) {
		isAffirmationCompleted.value = true
	}
}
