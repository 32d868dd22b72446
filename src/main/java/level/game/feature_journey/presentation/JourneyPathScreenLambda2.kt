/*
 * A composable with an empty body, so calling it renders nothing.
 */
package level.game.feature_journey.presentation

import androidx.compose.runtime.Composable

internal val JourneyPathScreenLambda2 = @Composable {  }
