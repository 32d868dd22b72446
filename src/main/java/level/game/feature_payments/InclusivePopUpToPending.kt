/*
 * Pop-up setting that also removes the pending destination named in popUpTo.
 */
package level.game.feature_payments

import androidx.navigation.PopUpToBuilder

internal object InclusivePopUpToPending : (PopUpToBuilder) -> Unit {
    override fun invoke(options: PopUpToBuilder) {
        options.inclusive = true
    }
}
