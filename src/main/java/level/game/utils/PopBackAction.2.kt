package level.game.utils

import androidx.navigation.NavHostController

internal class PopBackAction(private val navController: NavHostController,) : Function0<Unit> {
    override operator fun invoke() {
        // The returned flag is ignored, so an empty back stack is a silent no-op.
        navController.popBackStack()
    }
}
