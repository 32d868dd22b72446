/*
 * Makes the feedback pop-up inclusive, which removes the matched feedback entry itself.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

internal object JourneyFeedbackPopUpTo : Function1<PopUpToBuilder, Unit> {
    override operator fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
