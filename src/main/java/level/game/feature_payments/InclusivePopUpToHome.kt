/*
 * Pop-up setting that removes the popUpTo destination itself as well.
 */
package level.game.feature_payments

import androidx.navigation.PopUpToBuilder

internal object InclusivePopUpToHome : (PopUpToBuilder) -> Unit {
    override fun invoke(options: PopUpToBuilder) {
        options.inclusive = true
    }
}
