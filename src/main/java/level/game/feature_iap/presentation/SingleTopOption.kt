/*
 * Navigation option that reuses the top entry when it already matches the route.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavOptionsBuilder

internal val SingleTopOption: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
}
