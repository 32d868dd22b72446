/*
 * Makes popUpTo remove its target entry as well as everything above.
 */
package level.game.utils

import androidx.navigation.PopUpToBuilder

object SplashPopUpTo6 : (PopUpToBuilder) -> Unit {
    override fun invoke(p1: PopUpToBuilder) = with(p1) {
        inclusive = true
    }
}
