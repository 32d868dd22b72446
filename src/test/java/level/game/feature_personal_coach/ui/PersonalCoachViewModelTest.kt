/*
 * Drives the coach chat through a PersonalCoachViewModel built by Hilt in HiltPreviewActivity,
 * against a BackendServer started for each test and reached through BACKEND_URL_PROPERTY. A first
 * screen sends six messages and waits for each reply. A second screen, launched after the first is
 * closed, must rebuild the conversation from storage a page at a time. The local await drains the
 * Robolectric main looper between checks, so work posted to it gets to run.
 */
package level.game.feature_personal_coach.ui

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import level.game.level_core.extensions.BACKEND_URL_PROPERTY
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J25: the AI coach chat through the view model Hilt makes, against the stand-in. */
@RunWith(AndroidJUnit4::class)
class PersonalCoachViewModelTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer().start()
        // Set before any test launches an activity, and cleared in tearDown before the server is
        // stopped.
        System.setProperty(BACKEND_URL_PROPERTY, server.url)
    }

    @After
    fun tearDown() {
        System.clearProperty(BACKEND_URL_PROPERTY)
        server.stop()
    }

    /**
     * Polls for up to a minute: each pass idles the main looper, checks, then sleeps 20 ms. If
     * time runs out it returns without failing, and the assertions after it report the failure.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    private fun texts(viewModel: PersonalCoachViewModel) =
        viewModel.visibleChats.value.map { it.senderMessage ?: it.aiMessage?.message }

    @Test
    fun coachAnswersFromItsCatalogueAndTheChatPagesBack() {
        ActivityScenario.launch(HiltPreviewActivity::class.java).use { scenario ->
            lateinit var viewModel: PersonalCoachViewModel
            scenario.onActivity { viewModel = ViewModelProvider(it)[PersonalCoachViewModel::class.java] }

            viewModel.onWrittenMessageChanged("How can I sleep better?")
            viewModel.sendMessage()
            // Two chats, the question and its answer, together with the typing flag cleared, mean
            // the answer has arrived.
            await { viewModel.visibleChats.value.size == 2 && !viewModel.personalCoachUiState.value.isCoachTyping }
            val answer = viewModel.visibleChats.value.last().aiMessage!!
            assertEquals("A calm wind-down helps: try a sleep story tonight.", answer.message)
            assertEquals(listOf("The Sleepy Lighthouse"), answer.recommendations!!.map { it.name })
            for (i in 1..5) {
                viewModel.sendMessage("note $i")
                // Each note adds its own message and a reply, so after note i there are 2 + 2i
                // chats: twelve after note 5.
                await { viewModel.visibleChats.value.size == 2 + 2 * i && !viewModel.personalCoachUiState.value.isCoachTyping }
            }
            assertEquals("You said: note 5. Tell me more.", texts(viewModel).last())
        }
        // A new screen shows the newest page from storage; load more brings the rest, in order.
        ActivityScenario.launch(HiltPreviewActivity::class.java).use { scenario ->
            lateinit var viewModel: PersonalCoachViewModel
            scenario.onActivity { viewModel = ViewModelProvider(it)[PersonalCoachViewModel::class.java] }
            // Twelve messages are stored. For the page to start at note 1 it must hold the last
            // ten, leaving out the first question and its answer, which loadMoreMessages then
            // brings back ahead of the rest.
            await { viewModel.visibleChats.value.size == PersonalCoachViewModel.PAGE_SIZE }
            assertEquals("note 1", texts(viewModel).first())
            assertTrue(viewModel.personalCoachUiState.value.canLoadMore)
            viewModel.loadMoreMessages()
            await { viewModel.visibleChats.value.size == 12 }
            assertEquals("How can I sleep better?", texts(viewModel).first())
            assertEquals("You said: note 5. Tell me more.", texts(viewModel).last())
        }
    }
}
