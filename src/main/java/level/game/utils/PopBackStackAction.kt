package level.game.utils

import androidx.navigation.NavHostController

/**
 * No-argument callback that pops one entry; popBackStack's result is discarded.
 */
class PopBackStackAction(
        private val navController: NavHostController
    ) : () -> Unit {
        override fun invoke() {
            navController.popBackStack()
        }
    }
