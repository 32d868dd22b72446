package level.game.feature_sleep

import androidx.navigation.NavHostController

/** Pops the current back stack entry. */
internal class PopBackAction(private val navController: NavHostController) : () -> Unit {
    /**
     * The result of popBackStack is ignored; with nothing to pop, nothing happens.
     */
    override fun invoke() {
        navController.popBackStack()
    }
}
