/*
 * Pop-up setting that makes popUpTo also remove the named destination itself.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

object PopUpToInclusive1: (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
