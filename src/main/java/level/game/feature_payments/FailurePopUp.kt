/*
 * Makes popUpTo remove its target route as well as everything above it.
 */
package level.game.feature_payments

import androidx.navigation.PopUpToBuilder

internal object FailurePopUp : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
