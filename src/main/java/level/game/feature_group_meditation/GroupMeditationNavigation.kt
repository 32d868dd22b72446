/*
 * Builds the host's nested navigation graph for a group meditation. The parent route carries the
 * chosen meditation. The info screen asks the view model to create a room and, on success, moves
 * to the waiting screen. Both destinations resolve the parent back-stack entry and scope
 * GroupMeditationViewModel to it, so the room id set during creation is the one the waiting screen
 * reads from state. From the waiting screen the host shares the room, chats, closes the room or
 * opens the player.
 */
package level.game.feature_group_meditation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel
import level.game.feature_group_meditation.presentation.GroupMeditationWaitingRoom
import level.game.level_core.components.LevelScaffold
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate
import level.game.utils.OpenGroupChat

/**
 * The host's side of a group meditation. The info screen creates a room (its id comes from the
 * backend); the host then waits with the room's members, shares the room link, chats, and starts
 * the meditation for everyone. Both screens share the graph's GroupMeditationViewModel.
 */
fun NavGraphBuilder.groupMeditationNavigation(
    eventHelper: EventHelper,
    navController: NavHostController,
) {
    // The parent route object holds the meditation's id, name, points and URL. The child
    // destinations are passed as plain objects with no arguments, so they read these fields from
    // the parent entry.
    navigation<Screens.GroupMeditationParent>(startDestination = Screens.GroupMeditationInfoScreen) {
        composable<Screens.GroupMeditationInfoScreen> { entry ->
            val parent = remember(entry) { navController.getBackStackEntry<Screens.GroupMeditationParent>() }
            val meditation = parent.toRoute<Screens.GroupMeditationParent>()
            // The view model is scoped to the parent entry, not to this screen's entry, so one
            // instance lives across both screens. Scoping it to this entry would give the waiting
            // screen a fresh instance with no room id.
            val viewModel: GroupMeditationViewModel = hiltViewModel(parent)
            LevelScaffold(
                title = { Text(text = "Meditate with friends", color = Color.White) },
                onBack = { navController.popBackStack() },
            ) {
                item { Text(text = meditation.meditationName, color = Color.White, modifier = Modifier.padding(20.dp)) }
                item {
                    // The click is logged first, and then the meditation's details go to the view
                    // model. Navigation to the waiting screen happens only from the onSuccess
                    // callback the view model is given.
                    Button(modifier = Modifier.padding(20.dp), onClick = {
                        eventHelper.buttonClickedEvent("Create Room", "Group Meditation", meditation.meditationName)
                        viewModel.onEvent(
                            GroupMeditationEvents.GenerateRoomIdAndCreateRoomInFirestore(
                                onSuccess = { navController.safeNavigate(Screens.GroupMeditationHostWaitingScreen) },
                                meditationId = meditation.meditationId,
                                meditationName = meditation.meditationName,
                                meditationXpPoints = meditation.meditationXpPoints,
                                meditationUrl = meditation.meditationUrl,
                            )
                        )
                    }) { Text("Create room") }
                }
            }
        }
        // The waiting screen passes its entry on so HostWaitingRoom can key its parent lookup on
        // it.
        composable<Screens.GroupMeditationHostWaitingScreen> { entry ->
            HostWaitingRoom(eventHelper, navController, entry)
        }
    }
}

@Composable
private fun HostWaitingRoom(eventHelper: EventHelper, navController: NavHostController, entry: NavBackStackEntry) {
    // The lookup is remembered per entry, so the back stack is searched once rather than on every
    // recomposition. getBackStackEntry throws if the parent graph is not on the back stack, but
    // the parent is there while either child is shown.
    val parent = remember(entry) { navController.getBackStackEntry<Screens.GroupMeditationParent>() }
    val meditationId = parent.toRoute<Screens.GroupMeditationParent>().meditationId
    val viewModel: GroupMeditationViewModel = hiltViewModel(parent)
    // Three flows come from the shared view model. The room id is in groupMeditationState, the
    // live room is in currentRoomDetails (nullable, as the ?. below shows), and the signed-in user
    // is in currentUser.
    val state by viewModel.groupMeditationState.collectAsState()
    val room by viewModel.currentRoomDetails.collectAsState()
    val user by viewModel.currentUser.collectAsState()
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // state.roomId is read at click time, so the link shares whatever room id the view
            // model holds at that moment.
            Button(onClick = {
                eventHelper.buttonClickedEvent("Share Room Link", "Group Meditation")
                viewModel.onEvent(GroupMeditationEvents.ShareRoomLink(context, state.roomId))
            }) { Text("Share link") }
            // The start event is sent and the player is opened in the same click, without waiting
            // for the event's outcome. The player route takes the meditation id from the parent
            // route and the room id from state.
            Button(onClick = {
                viewModel.onEvent(GroupMeditationEvents.StartMeditation(state.roomId))
                navController.safeNavigate(Screens.MediationPlayer(meditationId, state.roomId))
            }) { Text("Start") }
        }
        // weight(1f) gives the waiting room all the height left under the button row.
        Box(modifier = Modifier.weight(1f)) {
            // The current user is passed as hostId. If their uuid is null, the empty string makes
            // isHost false in the waiting room. Both removal callbacks send the same
            // RemoveUserFromTheRoom event and pop back. The chat callback drops its Boolean flag.
            GroupMeditationWaitingRoom(
                currentRoomId = state.roomId,
                removeUserFromTheRoom = {
                    viewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(state.roomId))
                    navController.popBackStack()
                },
                currentUser = user,
                users = room?.room_users ?: emptyList(),
                hostId = user.uuid ?: "",
                navigateBackAction = { navController.popBackStack() },
                onSendChat = { viewModel.onEvent(GroupMeditationEvents.SendChat(state.roomId)) },
                onChatWritten = { text, _ -> viewModel.onEvent(GroupMeditationEvents.OnChatWritten(text)) },
                onRemoveUserFromRoomOnHost = {
                    viewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(state.roomId))
                    navController.popBackStack()
                },
                openChat = OpenGroupChat(state.roomId, navController),
            )
        }
    }
}
