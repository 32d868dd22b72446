/*
 * Shows one group meditation room's chat as a lazy list under a titled scaffold: one text row per
 * message, then a row with a text field and a Send button. The room id is read once from the
 * current back stack entry's route, and the view model starts observing that room. The list
 * follows the view model's currentRoomDetails, and the field follows its state's writtenText.
 * Typing and sending both go through onEvent, so the view model owns the draft text.
 */
package level.game.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel
import level.game.level_core.components.LevelScaffold
import level.game.level_core.constants.Screens

/**
 * The chat of the room named by the current GroupMediationChatScreen route: every message sent to
 * the room so far, newest last, and a line to send another.
 */
@Composable
internal fun GroupMeditationChatContent(navController: NavHostController) {
    // Nothing is drawn while the back stack is empty.
    val entry = navController.currentBackStackEntry ?: return
    // A null roomId becomes an empty string, which the effect below treats as no room.
    val roomId = remember(entry) { entry.toRoute<Screens.GroupMediationChatScreen>().roomId ?: "" }
    val viewModel: GroupMeditationViewModel = hiltViewModel(entry)
    val state by viewModel.groupMeditationState.collectAsState()
    val room by viewModel.currentRoomDetails.collectAsState()
    // Restarts only when the room id changes; an empty id starts no observation, so the list stays
    // empty.
    LaunchedEffect(roomId) {
        if (roomId.isNotEmpty()) viewModel.observeRoomData(roomId)
    }
    LevelScaffold(
        title = { Text(text = "Chat", color = Color.White) },
        onBack = { navController.popBackStack() },
    ) {
        // Until room details arrive, room is null and no message rows are shown.
        items(room?.chats ?: emptyList()) { chat ->
            Text(
                text = "${chat.name}: ${chat.message}",
                color = Color.White,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
            )
        }
        item {
            Row(
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The field is controlled: each keystroke goes out as OnChatWritten, and the shown
                // value comes back from state.writtenText.
                OutlinedTextField(
                    value = state.writtenText,
                    onValueChange = { viewModel.onEvent(GroupMeditationEvents.OnChatWritten(it)) },
                    modifier = Modifier.weight(1f),
                )
                // Send passes the same roomId that the effect observed.
                Button(onClick = { viewModel.onEvent(GroupMeditationEvents.SendChat(roomId)) }) { Text("Send") }
            }
        }
    }
}
