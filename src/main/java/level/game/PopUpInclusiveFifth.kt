/*
 * Singleton popUpTo block that makes the pop inclusive, removing the target route as well.
 */
package level.game

import androidx.navigation.PopUpToBuilder

internal object PopUpInclusiveFifth : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
