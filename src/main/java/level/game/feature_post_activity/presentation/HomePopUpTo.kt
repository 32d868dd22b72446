/*
 * Sets up a popUpTo call so that the target destination is removed from the back stack as well.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

internal object HomePopUpTo : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        with(popUpToBuilder) {
            inclusive = true
        }
    }
}
