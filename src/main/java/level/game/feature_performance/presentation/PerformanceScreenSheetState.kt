/*
 * Acts as a Material 3 sheet value confirmation callback; the opt-in is needed because that sheet
 * API is experimental.
 */
package level.game.feature_performance.presentation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

// Accepts every sheet state change.
@OptIn(ExperimentalMaterial3Api::class)
internal object PerformanceScreenSheetState : (SheetValue) -> Boolean {
    /**
     * Returning false would veto the change, so no target value is ever blocked.
     */
    override fun invoke(sheetValue: SheetValue): Boolean = true
}
