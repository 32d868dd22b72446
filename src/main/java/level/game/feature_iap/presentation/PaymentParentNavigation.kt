/*
 * Callback that opens the payment parent screen, passing "Courses" as the source. Each call pushes
 * the route through safeNavigate without extra options.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class PaymentParentNavigation(
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navHostController.safeNavigate(
            route = Screens.PaymentParent(
                imFrom = "Courses"
            )
        )
    }
}
