package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

/**
 * Pops back to PostActivityStartCommitment and removes it too.
 */
internal val startCommitmentNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screens.PostActivityStartCommitment()) { inclusive = true }
}
