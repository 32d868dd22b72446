/*
 * Provides a parameterless action that navigates to the home screen with safeNavigate, popping the
 * stack up to and including an earlier home entry and requesting single-top launch so only one
 * home destination remains.
 */
package level.game.feature_course_ad.presentation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import kotlin.jvm.internal.Lambda
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class SafeNavigateToHomeAlt(private val navController: NavHostController) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        this.navController.safeNavigate(
            Screens.HomeScreen(),
            SafeNavigateToHomeAlt.PopUpToHome()
        )
    }

    /**
     * Configures the navigation options: the home pop target and launchSingleTop.
     */
    internal class PopUpToHome : Lambda<Unit>(1), Function1<NavOptionsBuilder, Unit> {
        override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
            navOptionsBuilder.popUpTo(
                Screens.HomeScreen(),
                SafeNavigateToHomeAlt.PopUpToHome.PopUpInclusive()
            )
            navOptionsBuilder.launchSingleTop = true
        }

        /**
         * Sets inclusive on the pop, so the earlier home entry itself is also taken off the stack.
         */
        internal class PopUpInclusive : Lambda<Unit>(1),
            Function1<PopUpToBuilder, Unit> {
            override fun invoke(popUpToBuilder: PopUpToBuilder) {
                popUpToBuilder.inclusive = true
            }
        }
    }
}
