/*
 * Pop-up options that also remove the target destination itself.
 */
package level.game.utils

import androidx.navigation.PopUpToBuilder

object SplashPopUpTo7 : (PopUpToBuilder) -> Unit {
	override fun invoke(p1: PopUpToBuilder) = with(p1) {
		inclusive = true
	}
}
