/*
 * Navigation options that reuse the target screen when it is already at the top.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavOptionsBuilder

internal val PurchaseSuccessNavOptions: (NavOptionsBuilder) -> Unit = { single ->
    single.launchSingleTop = true
}
