/*
 * Pop-up rule that stops at the target screen without removing it.
 */
package level.game.feature_iap.presentation

import androidx.navigation.PopUpToBuilder

internal val HomePopUpToNotInclusive: (PopUpToBuilder) -> Unit = { single ->
    single.inclusive = false
}
