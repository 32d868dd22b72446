package level.game.utils

import androidx.navigation.PopUpToBuilder

object SplashPopUpTo4 : PopUpToBuilder.() -> Unit {
    override fun PopUpToBuilder.invoke() {
        // Inclusive makes the pop remove the splash destination as well.
        inclusive = true
    }
}
