/*
 * Dismisses the league intro by clearing the flag for an icon-opened intro and the open flag, then
 * calling the seen callback last.
 */
package level.game.feature_performance.presentation

import androidx.compose.runtime.MutableState

internal class PerformanceScreenLeagueIntroDismiss(
    private val leagueIntroSeen: () -> Unit,
    private val leagueIntroFromIcon: MutableState<Boolean>,
    private val isLeagueIntroOpen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        leagueIntroFromIcon.value = false
        isLeagueIntroOpen.value = false
        leagueIntroSeen()
    }
}
