/*
 * Runs a diary view model made by Hilt through DiaryEvents: prompts load, a question is fetched
 * for the first prompt, and an entry is written, saved, found in the month list and deleted. Each
 * event is followed by awaitUntil on diaryState, and the backup and delete requests are checked in
 * server.log.
 */
package level.game.feature_diary.presentation

import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.feature_diary.events.DiaryEvents
import level.game.utils.BackendViewModelTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J22: a prompt's question, writing an entry, keeping it and backing it up, through the view model Hilt makes. */
@RunWith(AndroidJUnit4::class)
class DiaryViewModelTest : BackendViewModelTest() {
    @Test
    fun promptedEntryIsKeptAndBackedUp() {
        val viewModel = viewModel(DiaryViewModel::class.java)
        val state = viewModel.diaryState

        viewModel.onEvent(DiaryEvents.LoadDiaryPrompts)
        awaitUntil("the view model's state") { state.value.prompts.isNotEmpty() }
        // Prompts come in this order, so first() below is Gratitude.
        assertEquals(listOf("Gratitude", "Reflection"), state.value.prompts.map { it.name })
        val prompt = state.value.prompts.first()
        viewModel.onEvent(DiaryEvents.LoadQuestion(true, prompt.id, prompt.name, "Diary"))
        awaitUntil("the view model's state") { state.value.diaryQuestion.isNotEmpty() }
        assertEquals("What are three things you are grateful for today?", state.value.diaryQuestion)

        viewModel.onEvent(DiaryEvents.OnDiaryTitleChange("Sea walk"))
        viewModel.onEvent(DiaryEvents.OnDiaryAnswerChange("The sea, the sun and tea."))
        viewModel.onEvent(DiaryEvents.OnDiaryTagSelected("Gratitude"))
        viewModel.onEvent(DiaryEvents.OnSaveDiary)
        awaitUntil("the view model's state") { state.value.monthEntries.isNotEmpty() }
        // single() also proves that the save added exactly one entry.
        val entry = state.value.monthEntries.single()
        assertEquals("Sea walk", entry.diaryTitle)
        assertEquals("The sea, the sun and tea.", entry.diaryBody)
        assertEquals("What are three things you are grateful for today?", entry.diaryQuestion)
        assertEquals("Gratitude", entry.diaryCategory)
        // The editor's title is cleared after a save.
        assertEquals("", state.value.diaryTitle)
        // Saving sent the one entry not yet backed up to the journal backend.
        assertEquals(1, server.log.count { "diary-backup.example/journal/add" in it })

        viewModel.onEvent(DiaryEvents.OnDiaryDelete(entry, "History"))
        awaitUntil("the view model's state") { state.value.monthEntries.isEmpty() }
        // Any delete request passes this check; the number of requests is not checked.
        assertTrue(server.log.any { "journal/delete" in it })
    }
}
