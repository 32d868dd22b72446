/*
 * Wraps a SheetState so that calling it suspends until the sheet's hide animation ends.
 */
package level.game.feature_performance.presentation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal class PerformanceScreenHideSheet(
    private val sheetState: SheetState,
) {
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
