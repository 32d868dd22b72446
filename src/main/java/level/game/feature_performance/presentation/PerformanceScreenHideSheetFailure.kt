/*
 * Completion handler for a sheet-hide job that ignores any throwable and acts only on the sheet's
 * visibility once the job has ended.
 */
package level.game.feature_performance.presentation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
internal class PerformanceScreenHideSheetFailure(
    private val sheetState: SheetState,
    private val shouldShowLeagueDialog: (Boolean) -> Unit,
    private val showLeagueDialog: MutableState<Boolean>,
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        // If the sheet is still visible, as after a cancelled hide, both flags stay unchanged.
        // Otherwise the local state is set false before the callback is told false.
        if (!sheetState.isVisible) {
            showLeagueDialog.value = false
            shouldShowLeagueDialog(false)
        }
    }
}
