/*
 * Pop-up setting that also removes the target destination, not only entries above it.
 */
package level.game.feature_payments

import androidx.navigation.PopUpToBuilder

internal object InclusivePopUpToHomeEffect : (PopUpToBuilder) -> Unit {
    override fun invoke(options: PopUpToBuilder) {
        options.inclusive = true
    }
}
