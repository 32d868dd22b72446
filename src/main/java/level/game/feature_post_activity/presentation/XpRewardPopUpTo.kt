/*
 * Sets up a popUpTo call that removes the target destination as well.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

internal object XpRewardPopUpTo : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        with(popUpToBuilder) {
            inclusive = true
        }
    }
}
