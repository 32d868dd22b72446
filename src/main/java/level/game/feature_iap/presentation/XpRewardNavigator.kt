/*
 * Function object that opens the XP reward screen with the gained XP text. Its options pop the
 * back stack up to the breathwork IAP screen, which stays on the stack.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class XpRewardNavigator(
    private val navHostController: NavHostController,
    private val gainedXp: String,
) : () -> Unit {
    override fun invoke() {
        navHostController.safeNavigate(
            Screens.XpRewardScreen(
                gainedXp = gainedXp
            ), BreathworkNavOptions
        )
    }
}
