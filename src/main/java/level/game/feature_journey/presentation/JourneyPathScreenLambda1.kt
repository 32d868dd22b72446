/*
 * An empty composable that draws nothing when invoked.
 */
package level.game.feature_journey.presentation

import androidx.compose.runtime.Composable

internal val JourneyPathScreenLambda1 = @Composable {  }
