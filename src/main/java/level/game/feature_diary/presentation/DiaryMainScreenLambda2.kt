/*
 * Defines a composable lambda with no parameters that emits no UI.
 */
package level.game.feature_diary.presentation

import androidx.compose.runtime.Composable

internal val emptyTabDivider: @Composable (() -> Unit) = { }
