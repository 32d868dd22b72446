package level.game.feature_body.presentation

import kotlinx.coroutines.flow.update

internal class DndModeUpdater(
    private val viewModel: BodySectionViewModel
) {

    operator fun invoke() {
        // Result codes of canTurnOnDndModeAutomatically(); any other value leaves the state untouched
        when (viewModel.getAllWorkoutsUseCase.canTurnOnDndModeAutomatically()) {
            // Code 1 calls turnOnSilentMode() and marks the mode as on. Code 2 below only raises
            // the permission dialog and leaves the mode alone.
            1 -> {
                viewModel.dndModeEnabler.turnOnSilentMode()
                viewModel._singleWorkoutScreenState.update { state ->
                    state.copy(
                        isDndModeOn = true
                    )
                }
            }
            2 -> {
                viewModel._singleWorkoutScreenState.update { state ->
                    state.copy(
                        isAutoDndDialogVisible = true
                    )
                }
            }
        }
    }

}
