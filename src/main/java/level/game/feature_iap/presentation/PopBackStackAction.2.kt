package level.game.feature_iap.presentation

import androidx.navigation.NavHostController

internal class PopBackStackAction(
    private val navHostController: NavHostController
) : () -> Unit {
    /**
     * Pops the top entry and ignores the returned success flag.
     */
    override fun invoke() {
        navHostController.popBackStack()
    }

}
