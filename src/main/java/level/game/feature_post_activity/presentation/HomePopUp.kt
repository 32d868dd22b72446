/*
 * Makes a popUpTo call remove its target destination as well.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

val HomePopUp: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
