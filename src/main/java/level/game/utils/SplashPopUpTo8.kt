package level.game.utils

import androidx.navigation.PopUpToBuilder

object SplashPopUpTo8 : PopUpToBuilder.() -> Unit {
	override fun PopUpToBuilder.invoke() {
		// Inclusive removes the splash entry itself when Today opens.
		inclusive = true
	}
}
