/*
 * A no-argument callback that navigates to the cash reward screen with default navigation options
 * each time it is called.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens

@Suppress(names = ["EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE"])
internal class ReferralCashRewardAction(
    private val navController: NavHostController,
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(Screens.CashRewardScreen)
    }
}
