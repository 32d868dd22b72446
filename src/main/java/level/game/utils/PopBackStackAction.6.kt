package level.game.utils

import androidx.navigation.NavHostController

class PopBackStackAction(private val navHostController: NavHostController) : () -> Unit {
    override fun invoke() {
        // The Boolean result is ignored, so an empty back stack goes unnoticed.
        navHostController.popBackStack()
    }
}
