package level.game.utils

import androidx.navigation.PopUpToBuilder

object SplashPopUpTo1 : PopUpToBuilder.() -> Unit {
    override fun PopUpToBuilder.invoke() {
        // Inclusive pops the splash destination itself, not only screens above it.
        inclusive = true
    }
}
