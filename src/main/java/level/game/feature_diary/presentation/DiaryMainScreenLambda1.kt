/*
 * Defines a composable tab indicator that draws nothing for any positions.
 */
package level.game.feature_diary.presentation

import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable

internal val emptyTabIndicator: @Composable ((List<TabPosition>) -> Unit) = { _ -> }
