/*
 * Returns an action that dismisses the snackbar currently on screen; it does nothing when no
 * snackbar is showing.
 */
package level.game.feature_journey.presentation

import androidx.compose.material3.SnackbarHostState

internal fun dismissSnackbarAction(snackbarHostState: SnackbarHostState): () -> Unit {
  return { snackbarHostState.currentSnackbarData?.dismiss() }
}
