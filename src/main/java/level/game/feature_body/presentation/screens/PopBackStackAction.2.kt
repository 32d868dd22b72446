package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

class PopBackStackAction(
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // The Boolean result is ignored, so nothing happens when the stack has nothing to pop.
        navHostController.popBackStack()
    }
}
