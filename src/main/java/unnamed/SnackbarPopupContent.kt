/*
 * Renders a snackbar inside a Popup window. It passes the current snackbar data and the shared
 * host state to SnackbarPopupBody.
 */
package unnamed

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Popup

/**
 * Composable inner content rendered inside the [Popup] host.
 */
internal class SnackbarPopupContent(
    private val snackbarHostState: SnackbarHostState,
) {

    @Composable
    operator fun invoke(snackbarData: SnackbarData) {
        // Popup draws its content in a separate window above the surrounding layout, not inline.
        Popup {
            SnackbarPopupBody(
                snackbarData = snackbarData,
                snackbarHostState = snackbarHostState,
            )
        }
    }
}
