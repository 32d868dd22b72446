/*
 * Pop-up setting used by PendingPopUpOptions so the target entry is removed too.
 */
package level.game.feature_payments

import androidx.navigation.PopUpToBuilder

internal object InclusivePopUpToPendingScreen : (PopUpToBuilder) -> Unit {
    override fun invoke(options: PopUpToBuilder) {
        options.inclusive = true
    }
}
