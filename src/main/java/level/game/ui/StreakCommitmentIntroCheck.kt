/*
 * Shows the commitment intro once, when a last update time exists and the coins intro flag is
 * unset.
 */
package level.game.ui

import android.content.Context
import kotlinx.coroutines.flow.update

internal fun HomeViewModel.streakCommitmentIntroCheck(context: Context) {
    val isTimeCheck = getLastUpdateTime(context).isNotEmpty()

    // Setting the flag before updating state means later calls never show the intro again.
    if (isTimeCheck && !dataPreferencesManager.isCoinsIntroDone) {
        if(!dataPreferencesManager.isCoinsIntroDone) {
            dataPreferencesManager.isCoinsIntroDone = true
        }

        _homeScreenState.update {
            it.copy(
                showCommitmentIntro = true
            )
        }
    }
}
