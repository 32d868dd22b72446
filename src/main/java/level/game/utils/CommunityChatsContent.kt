/*
 * Shows the community chats screen for a navigation destination. It uses the TodayViewModel of the
 * parent navigation graph when that graph's back stack entry can be found. It reads the screen
 * state and current user from that view model, then hands their values and callback objects for
 * back, seen-marking and payment to CommunityChatsScreen.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.ui.CommunityChatsScreen

class CommunityChatsContent(
    private val navController: NavHostController,
    private val eventHelper: EventHelper
) {



    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // The parent route is looked up once for each back stack entry, because remember is keyed
        // on navBackStackEntry, so recomposition does not repeat the lookup. With no parent route
        // the result is null.
        val todayBackStackEntry = navBackStackEntry.destination.parent?.route?.let { route ->
            remember(key1 = navBackStackEntry) {
                navController.getSafeBackStackEntry(route)
            }
        }
        // Scoping to the parent entry shares one view model with the parent graph's screens.
        // Without that entry it falls back to this destination's own instance, which holds
        // separate state.
        val todayViewModel = todayBackStackEntry?.let { parentEntry ->
            hiltViewModel<TodayViewModel>(parentEntry)
        } ?: hiltViewModel<TodayViewModel>()

        // collectAsState makes the screen recompose when either flow emits.
        val todayScreenState = todayViewModel.todayScreenState.collectAsState()
        val currentUser = todayViewModel.currentUser.collectAsState()

        CommunityChatsScreen(
            eventHelper = eventHelper,
            onBackPressed = CommunityBackAction(navController),
            currentUser = currentUser.value,
            areMessagesSeen = todayScreenState.value.areCommunityMessagesSeen,
            onCommunityMessagesSeen = CommunitySeenAction(todayViewModel),
            onWhatsappCommunityPaymentScreen = WhatsAppCommunityPaymentAction(eventHelper, navController)
        )

    }

}
