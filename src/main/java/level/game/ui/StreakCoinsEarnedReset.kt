/*
 * Copies the stored coinsEarnedToday value into the home screen state.
 */
package level.game.ui

import kotlinx.coroutines.flow.update

internal fun HomeViewModel.streakCoinsEarnedReset() {
    _homeScreenState.update {
        it.copy(
            coinsEarnedToday = dataPreferencesManager.coinsEarnedToday
        )
    }
}
