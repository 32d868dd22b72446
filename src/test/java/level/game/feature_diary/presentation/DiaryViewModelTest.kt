package level.game.feature_diary.presentation

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import level.game.feature_diary.events.DiaryEvents
import level.game.level_core.extensions.BACKEND_URL_PROPERTY
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J22: a prompt's question, writing an entry, keeping it and backing it up, through the view model Hilt makes. */
@RunWith(AndroidJUnit4::class)
class DiaryViewModelTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer().start()
        System.setProperty(BACKEND_URL_PROPERTY, server.url)
    }

    @After
    fun tearDown() {
        System.clearProperty(BACKEND_URL_PROPERTY)
        server.stop()
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun promptedEntryIsKeptAndBackedUp() {
        ActivityScenario.launch(HiltPreviewActivity::class.java).use { scenario ->
            lateinit var viewModel: DiaryViewModel
            scenario.onActivity { viewModel = ViewModelProvider(it)[DiaryViewModel::class.java] }
            val state = viewModel.diaryState

            viewModel.onEvent(DiaryEvents.LoadDiaryPrompts)
            await { state.value.prompts.isNotEmpty() }
            assertEquals(listOf("Gratitude", "Reflection"), state.value.prompts.map { it.name })
            val prompt = state.value.prompts.first()
            viewModel.onEvent(DiaryEvents.LoadQuestion(true, prompt.id, prompt.name, "Diary"))
            await { state.value.diaryQuestion.isNotEmpty() }
            assertEquals("What are three things you are grateful for today?", state.value.diaryQuestion)

            viewModel.onEvent(DiaryEvents.OnDiaryTitleChange("Sea walk"))
            viewModel.onEvent(DiaryEvents.OnDiaryAnswerChange("The sea, the sun and tea."))
            viewModel.onEvent(DiaryEvents.OnDiaryTagSelected("Gratitude"))
            viewModel.onEvent(DiaryEvents.OnSaveDiary)
            await { state.value.monthEntries.isNotEmpty() }
            val entry = state.value.monthEntries.single()
            assertEquals("Sea walk", entry.diaryTitle)
            assertEquals("The sea, the sun and tea.", entry.diaryBody)
            assertEquals("What are three things you are grateful for today?", entry.diaryQuestion)
            assertEquals("Gratitude", entry.diaryCategory)
            assertEquals("", state.value.diaryTitle)
            // Saving sent the one entry not yet backed up to the journal backend.
            assertEquals(1, server.log.count { "diary-backup.example/journal/add" in it })

            viewModel.onEvent(DiaryEvents.OnDiaryDelete(entry, "History"))
            await { state.value.monthEntries.isEmpty() }
            assertTrue(server.log.any { "journal/delete" in it })
        }
    }
}
