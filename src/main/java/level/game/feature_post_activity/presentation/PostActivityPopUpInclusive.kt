/*
 * Sets popUpTo to inclusive, so the target destination is popped as well.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

private object PostActivityPopUpInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
