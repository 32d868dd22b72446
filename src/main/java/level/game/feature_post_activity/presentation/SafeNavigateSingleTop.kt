/*
 * Navigation option that only sets single-top launch, reusing the destination when it is already
 * on top.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder

object SafeNavigateSingleTop : (NavOptionsBuilder) -> Unit {
    override fun invoke(safeNavigate: NavOptionsBuilder) {
        safeNavigate.launchSingleTop = true
    }
}
