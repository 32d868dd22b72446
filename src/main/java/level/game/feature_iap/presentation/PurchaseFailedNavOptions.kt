/*
 * Navigation options that reuse the target screen instead of stacking a copy when it is already on
 * top.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavOptionsBuilder

internal val PurchaseFailedNavOptions: (NavOptionsBuilder) -> Unit = { single ->
    single.launchSingleTop = true
}
