/*
 * Goes back one screen; the Boolean result of popBackStack is discarded.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

class PopBackHandler(
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navHostController.popBackStack()
    }
}
