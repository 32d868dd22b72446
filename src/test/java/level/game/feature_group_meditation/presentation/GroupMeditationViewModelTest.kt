package level.game.feature_group_meditation.presentation

import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.utils.BackendViewModelTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J27: a host creates a room (id from the stand-in backend), chats in it and starts the meditation. */
@RunWith(AndroidJUnit4::class)
class GroupMeditationViewModelTest : BackendViewModelTest() {

    @Test
    fun hostCreatesARoomChatsAndStartsTogether() {
        val vm = viewModel(GroupMeditationViewModel::class.java)
        var created = false
        vm.onEvent(GroupMeditationEvents.GenerateRoomIdAndCreateRoomInFirestore({ created = true }, "1", "Morning Calm", 10, "audio/1"))
        awaitUntil("the room") { vm.currentRoomDetails.value != null }

        val roomId = vm.groupMeditationState.value.roomId
        assertTrue(created)
        assertTrue(server.log.any { it.startsWith("group meditation room $roomId") })
        val room = vm.currentRoomDetails.value!!
        assertEquals("1", room.media_id)
        assertEquals(listOf(true), room.room_users.map { it.host })

        vm.onEvent(GroupMeditationEvents.OnChatWritten("Ready?"))
        vm.onEvent(GroupMeditationEvents.SendChat(roomId))
        awaitUntil("the chat") { vm.currentRoomDetails.value!!.chats.isNotEmpty() }
        assertEquals(listOf("Ready?"), vm.currentRoomDetails.value!!.chats.map { it.message })
        assertEquals("", vm.groupMeditationState.value.writtenText)

        vm.onEvent(GroupMeditationEvents.StartMeditation(roomId))
        awaitUntil("the start") { vm.groupMeditationState.value.hasMeditationStarted }
    }
}
