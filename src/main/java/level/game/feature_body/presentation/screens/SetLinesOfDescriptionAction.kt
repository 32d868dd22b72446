package level.game.feature_body.presentation.screens

import androidx.compose.runtime.MutableIntState

// Writes the new line count into the state backing linesOfDescription.
internal fun SetLinesOfDescriptionAction(delegate: MutableIntState) = { newValue: Int ->
    delegate.intValue = newValue
}
