package level.game.utils

import androidx.navigation.PopUpToBuilder

object SplashPopUpTo2 : PopUpToBuilder.() -> Unit {
    override fun PopUpToBuilder.invoke() {
        // Inclusive removes the splash entry itself along with anything above it.
        inclusive = true
    }
}
