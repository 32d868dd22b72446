/*
 * Pop-up rule that makes popUpTo also remove the target destination itself.
 */
package level.game.feature_payments

import androidx.navigation.PopUpToBuilder

internal object PendingPopUpInclusive : Function1<PopUpToBuilder, Unit> {
    override operator fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
