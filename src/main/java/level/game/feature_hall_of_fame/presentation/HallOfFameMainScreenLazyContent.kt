/*
 * Wraps the hall of fame screen's rendering as a function object of type (LazyListScope,
 * PaddingValues) -> Unit, so it can be passed wherever a lazy-list content lambda is expected. The
 * constructor captures screen state, sizes, typography, callbacks and the current user id, and
 * invoke forwards all of them unchanged to the HallOfFameMainScreenContent extension on the given
 * scope.
 */
package level.game.feature_hall_of_fame.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Typography
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// Scaffold content: fills the lazy list with the hall of fame screen content
internal class HallOfFameMainScreenLazyContent(private val state: HallOfFameState,
                                               private val streakCardHeight: Dp,
                                               private val streakTopperCardHeight : Dp,
                                               private val userImageSize : Dp,
                                               private val navigateToListScreen : (Int,Int,Int,Int,String) -> Unit,
                                               private val headerHeight : Dp,
                                               private val navigateToProfileScreen : (String) -> Unit,
                                               private val onEvents : (HallOfFameEvents) -> Unit,
                                               private val typography: Typography,
                                               private val currentUserId: String
) : (LazyListScope, PaddingValues) -> Unit{

    /**
     * The paddingValues argument is not used and a bare Modifier is passed, so insets are not
     * applied here. Each call renders from the state captured at construction, so new state needs
     * a new instance.
     */
    override fun invoke(scope: LazyListScope, paddingValues: PaddingValues) {
        scope.HallOfFameMainScreenContent(
            modifier = Modifier,
            state = state,
            streakCardHeight = streakCardHeight,
            streakTopperCardHeight = streakTopperCardHeight,
            userImageSize = userImageSize,
            navigateToListScreen = navigateToListScreen,
            headerHeight = headerHeight,
            navigateToProfileScreen = navigateToProfileScreen,
            onEvents = onEvents,
            typography = typography,
            currentUserId = currentUserId)
    }
}
