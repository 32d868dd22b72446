package level.game.feature_iap.presentation

import androidx.navigation.PopUpToBuilder

/**
 * Drops screens above the popUpTo target but keeps the target itself.
 */
internal val PopUpToNotInclusive: PopUpToBuilder.() -> Unit = {
    inclusive = false
}
