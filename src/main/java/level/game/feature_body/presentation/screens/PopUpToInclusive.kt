/*
 * Shared popUpTo option that also removes the target destination from the stack.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.PopUpToBuilder

object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
