/*
 * Asks the meditation view model to reload a category's meditations only when no category is
 * selected yet or the given id differs from the selected one. Reopening the category that is
 * already selected therefore skips the fetch.
 */
package level.game.utils

import androidx.compose.runtime.State

import level.game.feature_mind.presentation.states.CategorisedMeditationScreenState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel

internal suspend fun loadCategoryMeditations(
    it: String,
    meditationViewModel: MeditationViewModel,
    cateoryDetailsState: State<CategorisedMeditationScreenState>
) {
    if (
        cateoryDetailsState.value.selectedCategoryId == "" ||
        it != cateoryDetailsState.value.selectedCategoryId
    ) {
        meditationViewModel.onEvent(
            MeditationScreenEvents.LoadCategorisedMeditations(
                categoryId = it,
                reload = true
            )
        )
    }
}
