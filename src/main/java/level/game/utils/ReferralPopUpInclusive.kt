/*
 * Pop-up settings that also remove the target destination from the back stack.
 */
package level.game.utils

import androidx.navigation.PopUpToBuilder

internal object ReferralPopUpInclusive : Function1<PopUpToBuilder, Unit> {
    override fun invoke(p1: PopUpToBuilder) {
        p1.inclusive = true
    }
}
