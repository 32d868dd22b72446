/*
 * Draws the diary's screens as stateless composables. Each screen reads the shared DiaryState and
 * acts through callbacks: state changes go out as DiaryEvents through onEvent, and navigation is
 * left to lambdas supplied by the navigation graph. The list, editor, tag, add-category and backup
 * screens send events. The display and share screens only read selectedDiary and draw nothing when
 * it is null. Only the share screen calls the platform directly, through a send Intent.
 */
package level.game.feature_diary.presentation

import android.content.Intent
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState
import level.game.level_core.components.ApiLoader

/** The month's entries (newest first) and the prompts to write from. */
@Composable
fun DiaryMainScreen(
    state: DiaryState, onEvent: (DiaryEvents) -> Unit, onBack: () -> Unit, onWrite: (String, String) -> Unit,
    onShow: (String) -> Unit, onSync: () -> Unit
) {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row {
            TextButton(onClick = onBack) { Text("Back") }
            // Write with an empty id and name starts an entry with no prompt, and the editor route
            // carries those empty strings.
            Button(onClick = { onWrite("", "") }) { Text("Write") }
            TextButton(onClick = onSync) { Text("Back up") }
        }
        LazyRow {
            // Prompt ids are the list keys, so they must be unique among the prompts; LazyRow
            // rejects duplicate keys.
            items(state.prompts, key = { it.id }) { prompt ->
                TextButton(onClick = { onWrite(prompt.id.toString(), prompt.name) }) { Text(prompt.name) }
            }
        }
        // The loader shows while a month is loading. showMonth clears isLoading once the Room rows
        // are in.
        if (state.isLoading) ApiLoader()
        LazyColumn {
            // Entries are keyed by journalId, which saveDiary takes from the clock for new
            // entries, so two rows sharing an id would clash as keys.
            items(state.monthEntries, key = { it.journalId }) { entry ->
                Column(Modifier.fillMaxWidth().clickable { onEvent(DiaryEvents.OnDiarySelected(entry)); onShow(entry.diaryTitle) }.padding(vertical = 8.dp)) {
                    Text("${entry.diaryDisplayDate} · ${entry.diaryCategory}", color = Color.Gray)
                    Text(entry.diaryTitle, color = Color.White)
                    Text(entry.diaryBody, color = Color.White)
                    // Delete removes the entry from Room and from the backup, then drops it from
                    // monthEntries without a reload.
                    TextButton(onClick = { onEvent(DiaryEvents.OnDiaryDelete(entry, "Diary")) }) { Text("Delete") }
                }
            }
        }
    }
}

/** Writes or edits an entry: the prompt's question, a title, the text and a tag. */
@Composable
fun DiaryEditScreen(state: DiaryState, onEvent: (DiaryEvents) -> Unit, onBack: () -> Unit, onSaved: () -> Unit, onTags: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = onBack) { Text("Back") }
        if (state.diaryQuestion.isNotEmpty()) Text(state.diaryQuestion, color = Color.White)
        OutlinedTextField(state.diaryTitle, { onEvent(DiaryEvents.OnDiaryTitleChange(it)) }, Modifier.fillMaxWidth(), label = { Text("Title") })
        // weight(1f) gives the answer field whatever height the column has left.
        OutlinedTextField(state.diaryAnswer, { onEvent(DiaryEvents.OnDiaryAnswerChange(it)) }, Modifier.fillMaxWidth().weight(1f), label = { Text("Write here") })
        TextButton(onClick = onTags) { Text("Tag: ${state.selectedTag.ifEmpty { "none" }}") }
        // Save sends the event and leaves at once; the save runs in viewModelScope and outlives
        // this screen. The button is disabled while the answer is blank, including an answer of
        // only spaces.
        Button(onClick = { onEvent(DiaryEvents.OnSaveDiary); onSaved() }, enabled = state.diaryAnswer.isNotBlank()) { Text("Save") }
    }
}

/** A saved entry as written, with its date and tag; it can be edited or shared. */
@Composable
fun DiaryDisplayScreen(state: DiaryState, onBack: () -> Unit, onEdit: () -> Unit, onShare: () -> Unit) {
    // Nothing is drawn when no entry is selected, as after ResetDiaryData.
    val entry = state.selectedDiary ?: return
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row {
            TextButton(onClick = onBack) { Text("Back") }
            TextButton(onClick = onEdit) { Text("Edit") }
            TextButton(onClick = onShare) { Text("Share") }
        }
        Text("${entry.diaryDisplayDate} ${entry.diaryDisplayTime} · ${entry.diaryCategory}", color = Color.Gray)
        if (entry.diaryQuestion.isNotEmpty()) Text(entry.diaryQuestion, color = Color.Gray)
        Text(entry.diaryTitle, color = Color.White)
        Text(entry.diaryBody, color = Color.White)
    }
}

/** The user's tags: picking one tags the entry; each can be deleted, and a new one added. */
@Composable
fun DiaryTagScreen(state: DiaryState, onEvent: (DiaryEvents) -> Unit, onPicked: () -> Unit, onAdd: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = onAdd) { Text("Add category") }
        LazyColumn {
            items(state.tags) { tag ->
                Row {
                    // The tag is stored in selectedTag before onPicked navigates away.
                    TextButton(onClick = { onEvent(DiaryEvents.OnDiaryTagSelected(tag)); onPicked() }) {
                        // The selected tag is drawn in a highlight color and the others in white.
                        Text(tag, color = if (tag == state.selectedTag) Color(0xFFFFC107) else Color.White)
                    }
                    // Deleting saves the backend tag list without this tag. If fetching that list
                    // fails, nothing changes.
                    TextButton(onClick = { onEvent(DiaryEvents.DeleteDiaryTag(tag)) }) { Text("Delete $tag") }
                }
            }
        }
    }
}

/** A new tag's title and description. */
@Composable
fun DiaryAddCategoryScreen(state: DiaryState, onEvent: (DiaryEvents) -> Unit, onSave: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(state.newTagTitle, { onEvent(DiaryEvents.NewTagTitleChange(it)) }, Modifier.fillMaxWidth(), label = { Text("Category") })
        OutlinedTextField(state.newTagSubtitle, { onEvent(DiaryEvents.NewTagSubtitleChange(it)) }, Modifier.fillMaxWidth(), label = { Text("Description") })
        // Saving needs a title that is not blank. Only the title is sent; the description is
        // cleared along with it after an add.
        Button(onClick = onSave, enabled = state.newTagTitle.isNotBlank()) { Text("Save category") }
    }
}

/** The entry to share; Share hands its text to the apps that take it. */
@Composable
fun DiaryShareScreen(state: DiaryState, onBack: () -> Unit) {
    val entry = state.selectedDiary ?: return
    val context = LocalContext.current
    // Empty parts are dropped before joining with blank lines, so an entry without a question
    // gives the title, a blank line, then the body.
    val text = listOf(entry.diaryQuestion, entry.diaryTitle, entry.diaryBody).filter { it.isNotEmpty() }.joinToString("\n\n")
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = onBack) { Text("Back") }
        Text(text, color = Color.White)
        Button(onClick = {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            context.startActivity(Intent.createChooser(send, "Share your diary"))
        }) { Text("Share diary") }
    }
}

/** Backs up the entries kept on this device that the journal backend does not hold yet. */
@Composable
fun DiarySyncScreen(state: DiaryState, onEvent: (DiaryEvents) -> Unit, onBack: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = onBack) { Text("Back") }
        // The flag starts from preferences and becomes true after a backup run.
        Text(if (state.isOldDiarySynced) "Your diary is backed up" else "Some entries are only on this device", color = Color.White)
        Button(onClick = { onEvent(DiaryEvents.SyncAllData) }) { Text("Back up now") }
    }
}
