package level.game.utils

import androidx.navigation.PopUpToBuilder

object SplashPopUpTo7 : PopUpToBuilder.() -> Unit {
	override fun PopUpToBuilder.invoke() {
		// Inclusive pops splash itself when navigating to Today.
		inclusive = true
	}
}
