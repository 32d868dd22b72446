/*
 * Leaves the see-all screen. It first clears the shared see-all item on LevelContext with an empty
 * title and list, then pops the back stack.
 */
package level.game.utils

import androidx.navigation.NavHostController

import kotlin.collections.emptyList

import level.game.level_core.components.LevelContext

class SeeAllBackAction(
    private val levelContext: LevelContext,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        levelContext.updateSeeAllItem(
            title = "",
            list = emptyList(),
            clear = true
        )
        navController.popBackStack()
    }
}
