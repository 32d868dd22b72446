package level.game.utils

import androidx.navigation.NavHostController

private class PopBackStackAction(
    private val navHostController: NavHostController
) : () -> Unit {
    /**
     * Pops one destination off the back stack; the Boolean result is dropped.
     */
    override fun invoke() {
        navHostController.popBackStack()
    }
}
