/*
 * Wraps popBackStack as a no-argument function object, so it can be passed as a plain callback.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

class PopBackStackAction(
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navHostController.popBackStack()
    }
}
