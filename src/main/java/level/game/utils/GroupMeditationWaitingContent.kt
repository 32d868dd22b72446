package level.game.utils

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel
import level.game.feature_group_meditation.presentation.GroupMeditationWaitingRoom
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

@Composable
internal fun AnimatedContentScope.GroupMeditationWaitingContent(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    // Share the view model with the parent graph's entry when it is on the back stack
    val route = backStackEntry.destination.parent?.route
    // With no parent route, or no parent entry on the back stack, the view model is scoped to this
    // entry alone and shares no state.
    val groupMeditationViewModel: GroupMeditationViewModel = if (route == null) {
        hiltViewModel()
    } else {
        // Keyed on the entry so the parent lookup runs once per entry, not on every recomposition.
        val parentEntry = remember(backStackEntry) {
            navController.getSafeBackStackEntry(route)
        }
        parentEntry?.let { hiltViewModel<GroupMeditationViewModel>(it) } ?: hiltViewModel()
    }
    val data = backStackEntry.toRoute<Screens.GroupMeditationWaitingScreen>()
    val groupMeditationState = groupMeditationViewModel.groupMeditationState.collectAsState()
    val currentUserState = groupMeditationViewModel.currentUser.collectAsState()
    val groupMeditationRoomDetails = groupMeditationViewModel.currentRoomDetails.collectAsState()
    // Missing route values become empty strings, which skip room observation below.
    val roomId = data?.roomId ?: ""
    val hostId = data?.hostId ?: ""

    // Handle room availability monitoring
    if (roomId.isNotEmpty() && hostId.isNotEmpty()) {
        // observeRoomData runs again whenever the current user or room details change.
        // A joiner (from the room's link) is added to the room once their stored user is read.
        LaunchedEffect(currentUserState.value, groupMeditationRoomDetails.value) {
            observeGroupMeditationRoom(groupMeditationViewModel, roomId, currentUserState, hostId, groupMeditationRoomDetails)
        }
    }

    // Back handling is disabled while waiting in the room
    BackHandler(
        enabled = false,
        onBack = {
            if (roomId.isNotEmpty()) {
                groupMeditationViewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(roomId))
            }
            navController.popBackStack()
        }
    )

    // Nothing is shown until room details are known.
    groupMeditationRoomDetails.value?.let { roomDetails ->

        // Check if meditation has started and navigate to player
        LaunchedEffect(groupMeditationState.value.hasMeditationStarted) {
            // False when details or the user list are null.
            val isCurrentUserInDetails = groupMeditationRoomDetails.value?.room_users?.map {
                it.user_id == currentUserState.value?.uuid
            }?.contains(true) ?: false
            val isRoomWithSameIdInDetails =
                groupMeditationRoomDetails.value?.room_id == groupMeditationState.value.roomId
            // Go to the player once meditation starts, or when the user is listed in room details
            // whose id differs from the state's own room's (a joiner has none, and waits for the start).
            if (groupMeditationState.value.hasMeditationStarted ||
                (isCurrentUserInDetails && groupMeditationState.value.roomId.isNotEmpty() && !isRoomWithSameIdInDetails)
            ) {
                // The media id is empty if details became null before this ran.
                navController.safeNavigate(
                    Screens.MediationPlayer(
                        groupMeditationRoomDetails.value?.media_id ?: "",
                        roomId
                    )
                )
            }

        }
        // hostId is the first user flagged as host, or empty if none is.
        GroupMeditationWaitingRoom(
            currentRoomId = groupMeditationState.value.roomId,
            removeUserFromTheRoom = {
                groupMeditationViewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(roomId))
                navController.popBackStack()
            },
            currentUser = currentUserState.value,
            users = roomDetails.room_users,
            hostId = roomDetails.room_users.firstOrNull { it.host == true }?.user_id ?: "",
            navigateBackAction = { navController.popBackStack() },
            onSendChat = { groupMeditationViewModel.onEvent(GroupMeditationEvents.SendChat(roomId)) },
            onChatWritten = { text, _ -> groupMeditationViewModel.onEvent(GroupMeditationEvents.OnChatWritten(text)) },
            openChat = OpenGroupChat(roomId, navController),
            onRemoveUserFromRoomOnHost = {
                groupMeditationViewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(roomId))
            }
        )
    }
}
