/*
 * Pop-up setting that also removes the subscription parent named in popUpTo.
 */
package level.game.feature_payments

import androidx.navigation.PopUpToBuilder

internal object InclusivePopUpToSubscription : (PopUpToBuilder) -> Unit {
    override fun invoke(options: PopUpToBuilder) {
        options.inclusive = true
    }
}
