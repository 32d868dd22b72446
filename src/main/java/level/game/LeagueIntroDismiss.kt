/*
 * Closes the league intro without navigating, by recording it as shown in preferences and clearing
 * its visibility state.
 */
package level.game

import androidx.compose.runtime.MutableState

internal class LeagueIntroDismiss(
    private val activity: MainActivity,
    private val showLeagueIntroDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        activity.dataPreferencesManager.isLeagueIntroShown = true
        showLeagueIntroDelegate.value = false
    }
}
