/*
 * Pops the activity's navigation back stack through safePopBackStack, as a no-argument callback.
 */
package level.game

import level.game.level_core.extensions.safePopBackStack

class PopBackStackAction(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.navController.safePopBackStack()
    }
}
