/*
 * Route content that shows the intro page, with a back action over the same navController so that
 * back pops this entry.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class IntroDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        IntroPage(
            backAction = IntroBackAction(
                navController = navController,
            ),
        )
    }
}
