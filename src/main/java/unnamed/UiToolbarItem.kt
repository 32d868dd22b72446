/*
 * Draws the Today screen toolbar as a list item. It takes the device type from the screen state
 * and passes every other constructor value unchanged to TodayScreenToolbar.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.domain.User

internal class UiToolbarItem(
    val screenState: TodayScreenState,
    val userData: User?,
    val headerImageHeight: Dp,
    val typography: Typography,
    val openNavigationBar: () -> Unit,
    val navigateToHistory: () -> Unit,
    val navigateToStreakLeaderbaord: () -> Unit,
    val userStreak: String,
    val navigateToXpShop: (String) -> Unit
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The arguments are positional, so they must stay in TodayScreenToolbar's parameter order;
        // swapping two lambdas of the same type would compile but wire up the wrong navigation.
        TodayScreenToolbar(
            screenState.userDeviceType,
            userData,
            headerImageHeight,
            typography,
            openNavigationBar,
            navigateToHistory,
            navigateToStreakLeaderbaord,
            userStreak,
            navigateToXpShop
        )
    }
}
