package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

/* Loads the page 8 highlighted activity into the UI state */
internal suspend fun SleepViewModel.loadPageEightHighlight() {
        val token = jwtBuilder.createJwt(
            mapOf("page" to "8")
        )
        val result = sleepRepo.getHighlightedActivity(token)

        // Nothing changes unless the call succeeds and returns at least one entry, so a failure or
        // empty list keeps the previous highlight.
        if (result.status == Status.SUCCESS &&
            result.data?.data?.isNotEmpty() == true) {
            // Show the first highlighted entry
            _sleepUiState.update {
                it.copy(
                    blog = result.data!!.data[0]
                )
            }
        }
    }
