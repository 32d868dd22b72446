/*
 * Stores each reported layout size in shared state as a floating-point Size, so other composables
 * can read it; for example, an integer size of 320 by 56 becomes Size(320f, 56f).
 */
package level.game.level_core.screens.referral

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize
import kotlin.Unit

internal class TextFieldSizeMeasurer(
    private val textFieldSize: MutableState<Size>
) : Function1<androidx.compose.ui.layout.LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        textFieldSize.value = coordinates.size.toSize()
    }
}
