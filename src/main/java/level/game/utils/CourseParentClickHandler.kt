/*
 * Click handler used as a () -> Unit that opens the CourseParent screen with plain navigate rather
 * than safeNavigate.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens

internal class CourseParentClickHandler(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.navigate(Screens.CourseParent(""))
    }

}
