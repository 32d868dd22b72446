package level.game.level_core.components

import androidx.compose.runtime.State

/**
 * Reads the state on each call, so callers always get the latest progress.
 */
internal class StreakProgressAnimatedValue(
    private val animatedProgressDelegate: State<Float>
) : Function0<Float> {
    // Reads the current value of the delegated animated progress state
    override fun invoke(): Float = animatedProgressDelegate.value
}
