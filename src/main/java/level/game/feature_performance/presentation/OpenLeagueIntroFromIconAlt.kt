/*
 * Does exactly what OpenLeagueIntroFromIcon does: sets the shared flag to true and never clears
 * it.
 */
package level.game.feature_performance.presentation

import androidx.compose.runtime.MutableState

class OpenLeagueIntroFromIconAlt(
    private val leagueIntroFromIcon: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        leagueIntroFromIcon.value = true
    }
}
