/*
 * Configures navigation to pop through the start-commitment screen, removing it as well, using the
 * shared inclusive option.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal fun popUpToStartCommitment(builder: NavOptionsBuilder) {
	builder.popUpTo(route = Screens.WorkoutPostActivityStartCommitment(), popUpToBuilder = popUpToInclusive)
}
