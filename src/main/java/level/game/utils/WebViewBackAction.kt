package level.game.utils

import androidx.navigation.NavHostController

/** Leaves the web view page. */
class WebViewBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
