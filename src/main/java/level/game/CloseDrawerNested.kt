/*
 * Closes the drawer, suspending the caller until the close animation finishes.
 */
package level.game

import androidx.compose.material3.DrawerState

internal suspend fun closeDrawerNested(drawerState: DrawerState) {
    drawerState.close()
}
