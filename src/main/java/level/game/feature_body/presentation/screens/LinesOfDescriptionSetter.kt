/*
 * Writes the given line count into the Compose int state it wraps, so composables that read that
 * state recompose.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.runtime.MutableIntState

internal class LinesOfDescriptionSetter(
    private val linesOfDescription: MutableIntState,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        linesOfDescription.intValue = value
    }
}
