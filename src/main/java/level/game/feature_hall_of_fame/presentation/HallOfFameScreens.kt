/*
 * Draws the hall of fame: a nested navigation graph, lazy-list builders for the streak bands and
 * for one band's full list, a shared user row, and a profile screen. Both graph destinations look
 * up the parent graph's entry and scope HallOfFameViewModel to it, so data loaded on the main
 * screen is still there on the list screen. Opening a band first copies its users into the view
 * model's detailed list. It then navigates with the band's colours, bounds and badge as route
 * arguments.
 */
package level.game.feature_hall_of_fame.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import coil.compose.AsyncImage
import level.game.feature_hall_of_fame.data.HallOfFameUserDetails
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

/**
 * Band colours repeat by index, so the fourth band takes the first colour again.
 */
private val bandColors = listOf(Color(0xFF5E35B1), Color(0xFF00897B), Color(0xFFF9A825))

/**
 * The hall of fame: the main screen lists each streak band's users, a band opens its full list,
 * and a user opens their profile. One HallOfFameViewModel serves the graph.
 */
fun NavGraphBuilder.hallOfFameNavigation(navController: NavHostController, eventHelper: EventHelper) {
    // Both children find their parent entry through the route of this graph.
    navigation<Screens.HallOfFameParent>(startDestination = Screens.HallOfFameMainScreen) {
        composable<Screens.HallOfFameMainScreen> { entry ->
            val parent = remember(entry) { entry.destination.parent?.route?.let { navController.getSafeBackStackEntry(it) } }
            // If the parent route or entry is not found, hiltViewModel() falls back to this
            // screen's own entry. That gives a view model separate from the list screen's.
            val viewModel: HallOfFameViewModel = parent?.let { hiltViewModel<HallOfFameViewModel>(it) } ?: hiltViewModel()
            val state by viewModel.state.collectAsState()
            val context = LocalContext.current
            // Keyed on Unit, this runs when the screen enters composition, not on recomposition.
            // It logs the visit and requests the data.
            LaunchedEffect(Unit) {
                eventHelper.pageVisitEvent("Hall of Fame", "Insight")
                viewModel.onEvents(HallOfFameEvents.LoadData(context))
            }
            // The band callback dispatches LoadListData before navigating. That update is
            // synchronous, so the list screen's state already holds the chosen band when it first
            // composes.
            val content = HallOfFameMainScreenLazyContent(
                state, 120.dp, 160.dp, 48.dp,
                { background, fade, start, end, badge ->
                    viewModel.onEvents(HallOfFameEvents.LoadListData(start to end))
                    navController.safeNavigate(Screens.HallOfFameListScreen(background, fade, start, end, badge))
                },
                80.dp,
                { userId -> navController.safeNavigate(Screens.HallOfFameProfileScreen(userId)) },
                viewModel::onEvents, MaterialTheme.typography, state.currentUserId
            )
            Column(Modifier.fillMaxSize()) {
                TextButton(onClick = { navController.popBackStack() }) { Text("Back") }
                LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) { content(this, androidx.compose.foundation.layout.PaddingValues()) }
            }
        }
        composable<Screens.HallOfFameListScreen> { entry ->
            val route = entry.toRoute<Screens.HallOfFameListScreen>()
            val parent = remember(entry) { entry.destination.parent?.route?.let { navController.getSafeBackStackEntry(it) } }
            val viewModel: HallOfFameViewModel = parent?.let { hiltViewModel<HallOfFameViewModel>(it) } ?: hiltViewModel()
            val state by viewModel.state.collectAsState()
            // Remembered so the same back action is reused across recompositions.
            val back = remember { OnBackAction { navController.popBackStack() } }
            val content = ListDetailsContentSlot(
                state, 48.dp, Color(route.backgroundColor), route.streakStart to route.streakEnd, route.badge, 96.dp,
                Color(route.fadeColor), { userId -> navController.safeNavigate(Screens.HallOfFameProfileScreen(userId)) },
                MaterialTheme.typography, state.currentUserId
            )
            Column(Modifier.fillMaxSize()) {
                TextButton(onClick = back) { Text("Back") }
                LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) { content(this, androidx.compose.foundation.layout.PaddingValues()) }
            }
        }
    }
}

/** Each streak band with its first users; a band's card opens its full list. */
fun LazyListScope.HallOfFameMainScreenContent(
    modifier: Modifier,
    state: HallOfFameState,
    streakCardHeight: Dp,
    streakTopperCardHeight: Dp,
    userImageSize: Dp,
    navigateToListScreen: (Int, Int, Int, Int, String) -> Unit,
    headerHeight: Dp,
    navigateToProfileScreen: (String) -> Unit,
    onEvents: (HallOfFameEvents) -> Unit,
    typography: Typography,
    currentUserId: String,
) {
    // The header height is set by the caller; the horizontal padding matches the band cards.
    item { Text("Hall of Fame", modifier.height(headerHeight).padding(horizontal = 20.dp), color = Color.White, style = typography.headlineSmall) }
    // Bands come in the map's iteration order, and the position index picks the colour.
    state.data.entries.forEachIndexed { index, (bounds, users) ->
        val color = bandColors[index % bandColors.size]
        item {
            Column(
                modifier.fillMaxWidth().padding(horizontal = 20.dp).clip(RoundedCornerShape(16.dp)).background(color)
                    .clickable { navigateToListScreen(color.toArgb(), Color.Black.toArgb(), bounds.first, bounds.second, "${bounds.first}+") }
                    .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text("${bounds.first} to ${bounds.second} days", color = Color.White, style = typography.titleMedium)
                // Each card shows at most three users, taken in the order the band's list holds
                // them. An empty band shows a placeholder instead.
                users.take(3).forEach { user -> HallOfFameUserRow(user, userImageSize, typography, currentUserId, navigateToProfileScreen) }
                if (users.isEmpty()) Text("No one yet", color = Color.White, style = typography.bodySmall)
            }
        }
    }
}

/** One band's full list of users, most days first. */
fun LazyListScope.ListDetailsScreenContent(
    state: HallOfFameState,
    userImageSize: Dp,
    background: Color,
    streakBounds: Pair<Int, Int>,
    badge: String,
    headerImageSize: Dp,
    fadeColor: Color,
    navigateToProfileScreen: (String) -> Unit,
    typography: Typography,
    currentUserId: String,
) {
    item {
        Text(
            "$badge: ${streakBounds.first} to ${streakBounds.second} days",
            Modifier.fillMaxWidth().height(headerImageSize).background(background).padding(20.dp), color = Color.White, style = typography.titleLarge
        )
    }
    // Rows come from currentDetailedList under the same bounds pair. If the key is absent, only
    // the header is drawn.
    items(state.currentDetailedList[streakBounds].orEmpty()) { user ->
        Row(Modifier.fillMaxWidth().background(fadeColor).padding(horizontal = 20.dp)) {
            HallOfFameUserRow(user, userImageSize, typography, currentUserId, navigateToProfileScreen)
        }
    }
}

@Composable
private fun HallOfFameUserRow(user: HallOfFameUserDetails, imageSize: Dp, typography: Typography, currentUserId: String, open: (String) -> Unit) {
    // Tapping anywhere on the row opens that user's profile by uuid. The "(you)" tag comes from
    // matching the uuid against currentUserId, which stays empty until the view model has read it.
    Row(Modifier.fillMaxWidth().clickable { open(user.uuid) }.padding(4.dp), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
        AsyncImage(model = user.imageUrl, contentDescription = user.name, modifier = Modifier.size(imageSize).clip(CircleShape).background(Color.Gray))
        Text(if (user.uuid == currentUserId) "${user.name} (you)" else user.name, Modifier.weight(1f), color = Color.White, style = typography.bodyMedium)
        Text("${user.userStreak} days", color = Color.White, style = typography.bodyMedium)
    }
}

/** Another user's profile: their level and activities, and appreciating them or taking it back. */
@Composable
fun HallOfFameProfileScreen(state: HallOfFameState, onBack: () -> Unit, onAppreciate: () -> Unit, onUnappreciate: () -> Unit) {
    val user = state.userDetails
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        TextButton(onClick = onBack) { Text("Back") }
        // Until userDetails is set, only the back button is drawn; returning from the Column
        // lambda skips the rest.
        if (user == null) return@Column
        AsyncImage(model = user.userData.image_url, contentDescription = user.userData.name, modifier = Modifier.size(96.dp).clip(CircleShape).background(Color.Gray))
        Text(user.userData.name.orEmpty(), color = Color.White)
        Text("Level ${user.userData.level.orEmpty()} · ${user.totalActivities} activities", color = Color.White)
        Text("${state.usersAppreciationCount} appreciations", color = Color.White)
        // The button shown follows isUserAppreciatedByCurrentUser, which the view model sets from
        // the server's reply. A tap therefore switches the button only once that reply arrives.
        if (state.isUserAppreciatedByCurrentUser) Button(onClick = onUnappreciate) { Text("Take back appreciation") }
        else Button(onClick = onAppreciate) { Text("Appreciate") }
    }
}
