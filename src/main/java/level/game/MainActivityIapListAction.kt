/*
 * Fetches the Iap list for the user's current premium status.
 */
package level.game

import level.game.level_core.components.LevelUserType

class MainActivityIapListAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // The cast fails at runtime unless the status value is a LevelUserType.
        activity.rootViewModel.getIapList(activity.levelContext.userPremiumStatus.value as LevelUserType)
    }
}
