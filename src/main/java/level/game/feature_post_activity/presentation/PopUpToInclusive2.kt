/*
 * Same inclusive pop-up setting, used by HomePopUpOptions2 for its home pop.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

object PopUpToInclusive2: (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
