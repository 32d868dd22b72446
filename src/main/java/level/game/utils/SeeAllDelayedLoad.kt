/*
 * Waits one second, then asks SeeAllViewModel to load distinct languages and set up download
 * state, but only when the recommendation list is not empty.
 */
package level.game.utils

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

import level.game.level_core.domain.ActivityResponse
import level.game.utils.see_all.SeeAllViewModel

class SeeAllDelayedLoad(
    private val seeAllViewModel: SeeAllViewModel,
    private val recommendationList: MutableState<List<ActivityResponse>>
) {
    suspend operator fun invoke() {
        delay(1000)
        // The list is read after the delay, so items set during the wait are included. An empty
        // list leaves the view model untouched.
        if (recommendationList.value.isNotEmpty()) {
            seeAllViewModel.loadDistinctLanguages(recommendationList.value)
            seeAllViewModel.initDownloadState(recommendationList.value)
        }
    }
}
