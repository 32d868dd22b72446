package level.game.utils

import androidx.navigation.PopUpToBuilder

/**
 * With inclusive set, popUpTo also removes the target destination, not only the entries above it.
 */
internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(p1: PopUpToBuilder) {
        p1.inclusive = true
    }
}
