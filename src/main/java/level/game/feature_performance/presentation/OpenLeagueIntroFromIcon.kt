/*
 * Only sets the shared league-intro flag to true; repeated calls leave it true.
 */
package level.game.feature_performance.presentation

import androidx.compose.runtime.MutableState

class OpenLeagueIntroFromIcon(
    private val leagueIntroFromIcon: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        leagueIntroFromIcon.value = true
    }
}
