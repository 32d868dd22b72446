/*
 * Marks a popUpTo step inclusive, so the target destination is popped too.
 */
package level.game.utils

import androidx.navigation.PopUpToBuilder

object InclusivePopUpTo : Function1<PopUpToBuilder, Unit> {
    override fun invoke(receiver: PopUpToBuilder) {
        receiver.inclusive = true
    }
}
