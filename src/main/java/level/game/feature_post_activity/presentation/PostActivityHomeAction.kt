/*
 * Click handler that flags activity data for refresh and then returns home, clearing the back
 * stack through the old home entry. The Dfad flag chooses both the HomeScreen route argument and
 * the options object. Only the non-Dfad path also launches home single-top.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class PostActivityHomeAction(
    private val isFromDfadArg: Boolean,
    private val levelContext: LevelContext,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        if (isFromDfadArg) {
            levelContext.toggleRefreshActivitiesData(true)
            navHostController.safeNavigate(
                Screens.HomeScreen(isFromDfad = true),
                HomePopUpOptions1
            )
        } else {
            levelContext.toggleRefreshActivitiesData(true)
            navHostController.safeNavigate(Screens.HomeScreen(), HomePopUpOptions2)
        }
    }
}
