/*
 * Pop-up settings that keep the target destination itself on the back stack.
 */
package level.game.feature_iap.presentation

import androidx.navigation.PopUpToBuilder

internal val PopUpToNotInclusiveFromHome: PopUpToBuilder.() -> Unit = {
    inclusive = false
}
