/*
 * Injected singleton holding the selected bottom tab as Compose state, so readers recompose when
 * changeTab sets it.
 */
package level.game.navigation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Navigation @Inject constructor() {
    /**
     * Starts on TODAY.
     */
    var selectedTab by mutableStateOf(BottomNavTabs.TODAY)
        private set

    fun changeTab(tab: BottomNavTabs) {
        selectedTab = tab
    }
}
