/*
 * Makes PopToVisibleEntry also remove the visible entry it pops to.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

internal object VisibleEntryPopUpTo : Function1<PopUpToBuilder, Unit> {
    override operator fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
