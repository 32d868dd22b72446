package level.game.utils

import androidx.navigation.PopUpToBuilder

/**
 * Shared popUpTo setting: inclusive also pops the target destination, not only the entries above
 * it.
 */
internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
