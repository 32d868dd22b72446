/*
 * Layout callback that writes the node's measured size in pixels into shared state, so composables
 * that read it recompose; for example, 600×150 becomes Size(600f, 150f).
 */
package level.game.level_core.screens.referral

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

class NetBankingOptionSize1(
    private val textFieldSize: MutableState<Size>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(it: LayoutCoordinates) {
        textFieldSize.value = it.size.toSize()
    }
}
