/*
 * Pops the back stack up to the streak-commitment route, inclusive per StreakCommitmentPopUp.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

val StreakCommitmentNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(
        route = Screens.StreakCommitmentScreen(),
        popUpToBuilder = StreakCommitmentPopUp,
    )
}
