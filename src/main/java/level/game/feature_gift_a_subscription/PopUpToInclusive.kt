/*
 * Pop-up configuration that also removes the target destination itself from the back stack.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
