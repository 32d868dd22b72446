/*
 * Navigation destination that shows the server-failure screen with only a retry action wired in.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.feature_server_failure.presentation.ServerFailureScreen
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class ServerFailureDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Retry navigates to the diary parent route through the safe-navigation helper rather than
        // popping back to the screen that failed.
        ServerFailureScreen(
            onRetry = {
                navController.safeNavigate(
                    route = Screens.DiaryParent,
                )
            },
        )
    }
}
