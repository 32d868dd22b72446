/*
 * Shared popUpTo block that sets inclusive, so the named route itself is popped too.
 */
package level.game

import androidx.navigation.PopUpToBuilder

internal object PopUpInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
