/*
 * Pop-up-to options that remove the target destination as well as the entries above it.
 */
package level.game.utils

import androidx.navigation.PopUpToBuilder

private val SeriesPopUpToInclusive: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
