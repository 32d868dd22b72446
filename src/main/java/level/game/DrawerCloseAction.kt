/*
 * Wraps the suspending drawer close in a plain callback that launches it in the given scope.
 */
package level.game

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun drawerCloseAction(scope: CoroutineScope, drawerState: DrawerState): () -> Unit {
    return {
        scope.launch {
            drawerState.close()
        }
    }
}
