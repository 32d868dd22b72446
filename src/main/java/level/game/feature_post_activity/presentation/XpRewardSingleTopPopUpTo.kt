/*
 * Sets up a popUpTo call that also removes its target, the post-activity entry.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

internal object XpRewardSingleTopPopUpTo : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        with(popUpToBuilder) {
            inclusive = true
        }
    }
}
