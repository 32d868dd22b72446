package level.game.feature_diary.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState
import level.game.level_core.components.ApiLoader

/** The month's entries (newest first) and the prompts to write from. */
@Composable
fun DiaryMainScreen(state: DiaryState, onEvent: (DiaryEvents) -> Unit, onBack: () -> Unit, onWrite: (String, String) -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row {
            TextButton(onClick = onBack) { Text("Back") }
            Button(onClick = { onWrite("", "") }) { Text("Write") }
        }
        LazyRow {
            items(state.prompts, key = { it.id }) { prompt ->
                TextButton(onClick = { onWrite(prompt.id.toString(), prompt.name) }) { Text(prompt.name) }
            }
        }
        if (state.isLoading) ApiLoader()
        LazyColumn {
            items(state.monthEntries, key = { it.journalId }) { entry ->
                Column(Modifier.fillMaxWidth().clickable { onEvent(DiaryEvents.OnDiarySelected(entry)); onWrite("", "") }.padding(vertical = 8.dp)) {
                    Text("${entry.diaryDisplayDate} · ${entry.diaryCategory}", color = Color.Gray)
                    Text(entry.diaryTitle, color = Color.White)
                    Text(entry.diaryBody, color = Color.White)
                    TextButton(onClick = { onEvent(DiaryEvents.OnDiaryDelete(entry, "Diary")) }) { Text("Delete") }
                }
            }
        }
    }
}

/** Writes or edits an entry: the prompt's question, a title, the text and a tag. */
@Composable
fun DiaryEditScreen(state: DiaryState, onEvent: (DiaryEvents) -> Unit, onBack: () -> Unit, onSaved: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = onBack) { Text("Back") }
        if (state.diaryQuestion.isNotEmpty()) Text(state.diaryQuestion, color = Color.White)
        OutlinedTextField(state.diaryTitle, { onEvent(DiaryEvents.OnDiaryTitleChange(it)) }, Modifier.fillMaxWidth(), label = { Text("Title") })
        OutlinedTextField(state.diaryAnswer, { onEvent(DiaryEvents.OnDiaryAnswerChange(it)) }, Modifier.fillMaxWidth().weight(1f), label = { Text("Write here") })
        LazyRow {
            items(state.tags) { tag ->
                TextButton(onClick = { onEvent(DiaryEvents.OnDiaryTagSelected(tag)) }) {
                    Text(tag, color = if (tag == state.selectedTag) Color(0xFFFFC107) else Color.White)
                }
            }
        }
        Button(onClick = { onEvent(DiaryEvents.OnSaveDiary); onSaved() }, enabled = state.diaryAnswer.isNotBlank()) { Text("Save") }
    }
}
