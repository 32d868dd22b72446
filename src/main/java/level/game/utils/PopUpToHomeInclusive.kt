/*
 * Pop-up rule that also removes the Home destination it targets.
 */
package level.game.utils

import androidx.navigation.PopUpToBuilder

object PopUpToHomeInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
