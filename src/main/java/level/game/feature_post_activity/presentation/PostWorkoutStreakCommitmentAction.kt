/*
 * Callback object usable wherever a () -> Unit is expected; calling it navigates through
 * safeNavigate to the streak commitment screen, passing gainedXp unchanged.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class PostWorkoutStreakCommitmentAction(
    private val navHostController: NavHostController,
    private val gainedXp: String
) :
    () -> Unit {
    override fun invoke() {
        navHostController.safeNavigate(Screens.StreakCommitmentScreen(gainedXp))
    }
}
