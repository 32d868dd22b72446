package level.game.utils

import androidx.navigation.NavHostController

/**
 * Pops the current screen after marking on the previous back stack entry
 * that an IAP was purchased.
 */
class PopWithPurchaseFlagAction(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        // Set before popping, because after the pop previousBackStackEntry points one entry
        // further back. With no previous entry, the pop still happens.
        navController.previousBackStackEntry?.savedStateHandle?.set("hasPurchasedIap", true)
        navController.popBackStack()
    }
}
