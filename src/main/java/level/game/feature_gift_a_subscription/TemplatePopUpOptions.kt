/*
 * Navigation options that pop the back stack up to the gift template screen and, through
 * PopUpToInclusive, remove that entry as well.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object TemplatePopUpOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(safeNavigate: NavOptionsBuilder) {
        safeNavigate.popUpTo(Screens.GiftSubscriptionTemplateScreen(), PopUpToInclusive)
    }
}
