/*
 * Zero-argument action that pops the top entry off the given navigation back stack when invoked.
 */
package level.game.feature_course_ad.presentation

import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

internal class PopBackStackAction(private val navController: NavHostController) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        this.navController.popBackStack()
    }
}
