/*
 * Forwards the user type to getIapList without any extra logic.
 */
package level.game.ui

import level.game.level_core.components.LevelUserType

internal fun HomeViewModel.streakIapListLoader(userType: LevelUserType) {
    getIapList(userType)
}
