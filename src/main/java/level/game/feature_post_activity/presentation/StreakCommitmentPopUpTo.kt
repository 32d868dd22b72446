/*
 * Sets up a popUpTo call whose target destination is also removed from the back stack.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

internal object StreakCommitmentPopUpTo : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        with(popUpToBuilder) {
            inclusive = true
        }
    }
}
