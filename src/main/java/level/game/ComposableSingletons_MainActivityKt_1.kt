package level.game

import androidx.compose.runtime.Composable

// Composable content that draws nothing.
internal val lambda1: @Composable () -> Unit = {}
