/*
 * Two tests of group meditation rooms. In the first, a host's view model creates a room. A second
 * user then logs in, opens the waiting screen by the room's id through showGraph, goes on to the
 * chat and sends a line, and the host's currentRoomDetails must show both the joiner and the line.
 * In the second, one view model creates a room, sends a chat line and starts the meditation.
 * awaitUntil from BackendViewModelTest polls both the Compose semantics tree and the view models'
 * state.
 */
package level.game.feature_group_meditation.presentation

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.composable
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.StandInSession
import level.game.level_core.constants.Screens
import level.game.utils.GroupMeditationChatContent
import level.game.utils.GroupMeditationWaitingContent
import level.game.utils.BackendViewModelTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** J27: a host creates a room (id from the stand-in backend), a second user joins it by its id, they chat in it and start the meditation. */
@RunWith(AndroidJUnit4::class)
class GroupMeditationViewModelTest : BackendViewModelTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aSecondUserJoinsTheRoomByItsIdAndBothSeeAChatLine() {
        // Built on the base class's server, so these logins share that server's data and log.
        val standIn = StandInSession(server)
        val hostUser = standIn.logIn("host@example.com")
        val host = viewModel(GroupMeditationViewModel::class.java)
        // The host's view model must have read the host as its user before the room is made, since
        // the joiner's login comes later.
        awaitUntil("the host's stored user") { host.currentUser.value.uuid == hostUser.uuid }
        host.onEvent(GroupMeditationEvents.GenerateRoomIdAndCreateRoomInFirestore({}, "1", "Morning Calm", 10, "audio/1"))
        awaitUntil("the room") { host.currentRoomDetails.value != null }
        val roomId = host.groupMeditationState.value.roomId

        // The joiner opens the room's waiting screen by its id, as the room's link leads there.
        val joiner = standIn.logIn("joiner@example.com")
        // Starts at the waiting screen for this room and host; only the waiting and chat screens
        // are registered.
        showGraph(Screens.GroupMeditationWaitingScreen(roomId, hostUser.uuid)) {
            composable<Screens.GroupMeditationWaitingScreen> { GroupMeditationWaitingContent(navController, it) }
            composable<Screens.GroupMediationChatScreen> { GroupMeditationChatContent(navController) }
        }
        // In the room, and waiting for the host's start, not sent on to the player.
        awaitUntil("the joiner in the waiting room") {
            // Both must hold: the joiner's screen shows Chat, and the host's copy of the room
            // lists the joiner.
            compose.onAllNodesWithText("Chat").fetchSemanticsNodes().isNotEmpty() && host.currentRoomDetails.value!!.room_users.any { it.user_id == joiner.uuid }
        }
        compose.onNodeWithText("Chat").performClick()
        // The chat screen counts as open once a text field exists.
        awaitUntil("the chat") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // onNode needs exactly one text field.
        compose.onNode(hasSetTextAction()).performTextInput("Hello from the joiner")
        compose.onNodeWithText("Send").performClick()
        awaitUntil("the line on both sides") {
            compose.onAllNodesWithText("Hello from the joiner", substring = true).fetchSemanticsNodes().isNotEmpty() &&
                host.currentRoomDetails.value!!.chats.any { it.message == "Hello from the joiner" }
        }
    }

    @Test
    fun hostCreatesARoomChatsAndStartsTogether() {
        val vm = viewModel(GroupMeditationViewModel::class.java)
        var created = false
        vm.onEvent(GroupMeditationEvents.GenerateRoomIdAndCreateRoomInFirestore({ created = true }, "1", "Morning Calm", 10, "audio/1"))
        awaitUntil("the room") { vm.currentRoomDetails.value != null }

        val roomId = vm.groupMeditationState.value.roomId
        assertTrue(created)
        // The server logged the room under the id the view model holds.
        assertTrue(server.log.any { it.startsWith("group meditation room $roomId") })
        val room = vm.currentRoomDetails.value!!
        assertEquals("1", room.media_id)
        // One user is in the room, and that user is the host.
        assertEquals(listOf(true), room.room_users.map { it.host })

        vm.onEvent(GroupMeditationEvents.OnChatWritten("Ready?"))
        vm.onEvent(GroupMeditationEvents.SendChat(roomId))
        awaitUntil("the chat") { vm.currentRoomDetails.value!!.chats.isNotEmpty() }
        assertEquals(listOf("Ready?"), vm.currentRoomDetails.value!!.chats.map { it.message })
        // The written text is cleared after sending.
        assertEquals("", vm.groupMeditationState.value.writtenText)

        vm.onEvent(GroupMeditationEvents.StartMeditation(roomId))
        awaitUntil("the start") { vm.groupMeditationState.value.hasMeditationStarted }
    }
}
