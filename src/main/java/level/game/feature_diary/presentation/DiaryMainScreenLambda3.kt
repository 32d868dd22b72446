/*
 * Defines another parameterless composable lambda that composes nothing at all.
 */
package level.game.feature_diary.presentation

import androidx.compose.runtime.Composable

internal val emptyComposableContent: @Composable (() -> Unit) = { }
