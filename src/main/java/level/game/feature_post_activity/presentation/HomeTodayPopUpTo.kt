/*
 * Makes the HomeScreen pop-up inclusive, so the old home entry is removed too.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

internal object HomeTodayPopUpTo : Function1<PopUpToBuilder, Unit> {
    override operator fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
