/*
 * Adapts a lazy-list item to ProfileScreenContent. The sizes, analytics response, typography and
 * callbacks pass through unchanged, and only the appreciation flag and count are taken from the
 * given ProfileState. Events and navigation go back out through onEvent and onNavigate, so this
 * item holds no state of its own.
 */
package level.game.feature_profile.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import level.game.feature_profile.events.ProfileEvents
import level.game.feature_profile.events.ProfileState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ProfileAnalyticsResponse

@Composable
fun LazyItemScope.ProfileDetailItem(
    state: ProfileState, eventHelper: EventHelper,
    completedActivityCardWidth: Dp, completedActivityCardHeight: Dp, userImageSize: Dp, headerHeight: Dp, response: ProfileAnalyticsResponse, typography: Typography, onBack: () -> Unit, onEvent: (ProfileEvents) -> Unit,
    onNavigate: (Screens) -> Unit
) {
    // Read from state each time this item recomposes, so a new ProfileState with changed
    // appreciation values re-renders the content with those values.
    val userAppreciatedByCurrentUser = state.isUserAppreciatedByCurrentUser
    val usersAppreciationCount = state.usersAppreciationCount
    ProfileScreenContent(
        eventHelper = eventHelper,
        completedActivityCardWidth = completedActivityCardWidth,
        completedActivityCardHeight = completedActivityCardHeight,
        userImageSize = userImageSize,
        headerHeight = headerHeight,
        response = response,
        isUserAppreciatedByCurrentUser = userAppreciatedByCurrentUser,
        usersAppreciationCount = usersAppreciationCount,
        typography = typography,
        onBack = onBack,
        onEvent = onEvent,
        onNavigate = onNavigate
    )
}
