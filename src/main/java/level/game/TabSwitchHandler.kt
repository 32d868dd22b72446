/*
 * Callback that forwards the chosen bottom navigation tab to the root view model's switchTabs.
 */
package level.game

import level.game.navigation.BottomNavTabs

internal class TabSwitchHandler(
    private val activity: MainActivity,
) : Function1<BottomNavTabs, Unit> {
    override fun invoke(p1: BottomNavTabs) {
        activity.rootViewModel.switchTabs(p1)
    }
}
