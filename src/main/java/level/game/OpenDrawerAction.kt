/*
 * Opens the drawer from a coroutine launched in scope, because DrawerState.open suspends while it
 * animates.
 */
package level.game

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenDrawerAction(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch { drawerState.open() }
    }
}
