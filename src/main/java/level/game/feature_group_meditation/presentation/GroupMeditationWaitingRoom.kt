/*
 * Renders the waiting room as a scaffolded lazy list: a room header, the members still present, a
 * chat row and one exit button. The composable keeps only the draft chat text itself. Every action
 * goes back through callbacks, and host status comes from comparing hostId with currentUser.
 */
package level.game.feature_group_meditation.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.feature_group_meditation.data.GroupMeditationUser
import level.game.level_core.components.LevelScaffold
import level.game.level_core.domain.User

/**
 * The room's members while they wait for the host to start: each member (the host marked), a chat
 * line to send to the room, and a way out. The host can also close the room for everyone.
 */
@Composable
fun GroupMeditationWaitingRoom(
    currentRoomId: String,
    removeUserFromTheRoom: () -> Unit,
    currentUser: User?,
    users: List<GroupMeditationUser>,
    hostId: String,
    navigateBackAction: () -> Unit,
    onSendChat: () -> Unit,
    onChatWritten: (String, Boolean) -> Unit,
    onRemoveUserFromRoomOnHost: () -> Unit,
    openChat: () -> Unit = {},
) {
    // The draft survives recomposition but not a configuration change, because it uses remember
    // rather than rememberSaveable.
    var text by remember { mutableStateOf("") }
    // The emptiness check stops a blank hostId from matching. A null currentUser or uuid also
    // gives false. For example, hostId "u1" with uuid "u1" makes the viewer the host.
    val isHost = hostId.isNotEmpty() && hostId == currentUser?.uuid
    LevelScaffold(
        title = { Text(text = "Waiting room", color = Color.White) },
        onBack = navigateBackAction,
    ) {
        item { Text(text = "Room $currentRoomId", color = Color.White, modifier = Modifier.padding(20.dp)) }
        // Members whose has_left_room is true are hidden. user_id is the lazy key, so it must not
        // repeat among the members shown, or the lazy list throws. The member whose id equals
        // hostId gets the host tag.
        items(users.filter { !it.has_left_room }, key = { it.user_id }) { user ->
            Text(
                text = if (user.user_id == hostId) "${user.user_name} (host)" else user.user_name,
                color = Color.White,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
            )
        }
        item {
            Row(
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Each keystroke updates the local draft and reports the whole text upward with
                // false as the flag, so the caller always holds the latest draft.
                OutlinedTextField(
                    value = text,
                    onValueChange = {
                        text = it
                        onChatWritten(it, false)
                    },
                    modifier = Modifier.weight(1f),
                )
                // onSendChat carries no text: the caller sends what onChatWritten last reported.
                // The field is cleared only after that call.
                Button(onClick = {
                    onSendChat()
                    text = ""
                }) { Text("Send") }
                // The room's messages, on the chat screen.
                Button(onClick = openChat) { Text("Chat") }
            }
        }
        // Host and guest share one button. The host's click goes to onRemoveUserFromRoomOnHost
        // with the label "Close room"; anyone else's goes to removeUserFromTheRoom.
        item {
            Button(
                onClick = if (isHost) onRemoveUserFromRoomOnHost else removeUserFromTheRoom,
                modifier = Modifier.padding(20.dp),
            ) { Text(if (isHost) "Close room" else "Leave room") }
        }
    }
}
