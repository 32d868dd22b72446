/*
 * Pop-up rule that keeps the target screen when popping up to it.
 */
package level.game.feature_iap.presentation

import androidx.navigation.PopUpToBuilder

internal val PopUpToNotInclusive: (PopUpToBuilder) -> Unit = { single ->
    single.inclusive = false
}
