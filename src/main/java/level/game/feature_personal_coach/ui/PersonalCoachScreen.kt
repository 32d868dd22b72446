/*
 * Renders the coach chat from two inputs: the message list collected from a StateFlow and a
 * PersonalCoachUiState snapshot. Every user action goes out through a callback instead of changing
 * state here. The list shows paging controls at its top, then each message as an AI bubble with
 * tappable recommended activities or as a user bubble, then a typing marker. Prompt pills, the
 * placeholder and the See less threshold read PROMPTS and PAGE_SIZE from PersonalCoachViewModel's
 * companion. Recommended activities reach navigation as items built by toNavigatedItem.
 */
package level.game.feature_personal_coach.ui

import androidx.compose.foundation.background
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.room.entities.PersonalCoachMessages
import level.game.level_core.room.entities.hasValidRecommendationItem
import level.game.level_core.room.entities.isMessageFromAi

/** An activity the coach recommended, in the form the details route takes. */
data class PersonalCoachNavigatedItem(
    val activityId: Long?,
    val gravity: String? = null,
    val isLiveSession: Boolean? = null,
    val activityType: String?,
    val seriesId: String?
)

/**
 * Only the id, type and series are filled; gravity and isLiveSession stay null. A seriesId of 0 or
 * less becomes null, so 12 gives "12" and 0 gives no series.
 */
fun ActivityResponse.toNavigatedItem() =
    PersonalCoachNavigatedItem(activityId = id.toLong(), activityType = activityType.toString(), seriesId = seriesId?.takeIf { it > 0 }?.toString())

/** The coach chat: older messages on demand, the conversation, prompt pills, a rating card and the input. */
@Composable
fun PersonalCoachScreen(
    onBack: () -> Unit,
    image: String,
    uiState: PersonalCoachUiState,
    onPromptPillClicked: (String) -> Unit,
    navigatedChats: StateFlow<List<PersonalCoachMessages>>,
    onSeeLess: () -> Unit,
    onPlaceholderNavigation: () -> Unit,
    sendUserQuery: (String) -> Unit,
    navigateToActivityClicked: (PersonalCoachNavigatedItem) -> Unit,
    onLoadMore: () -> Unit = {},
    onNpsCardClicked: (Int) -> Unit = {}
) {
    val chats by navigatedChats.collectAsState()
    // Seeded once from uiState.writtenMessage. remember has no key, so later changes to
    // writtenMessage do not reach the field, which keeps its own text.
    var text by remember { mutableStateOf(uiState.writtenMessage) }
    Column(Modifier.fillMaxSize().padding(12.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            TextButton(onClick = onBack) { Text("Back") }
            Text("Personal Coach", Modifier.padding(top = 12.dp))
            // Shows Me only when an image string is given.
            Text(if (image.isEmpty()) "" else "Me", Modifier.padding(top = 12.dp))
        }
        LazyColumn(Modifier.weight(1f)) {
            item {
                Row {
                    if (uiState.canLoadMore) TextButton(onClick = onLoadMore) { Text("Load more") }
                    // See less appears once more than PAGE_SIZE messages are shown, e.g. 11 when
                    // the page size is 10.
                    if (chats.size > PersonalCoachViewModel.PAGE_SIZE) TextButton(onClick = onSeeLess) { Text("See less") }
                }
            }
            items(chats) { chat ->
                if (chat.isMessageFromAi()) {
                    Column(Modifier.padding(4.dp).background(Color(0xFFE8E0FF)).padding(8.dp)) {
                        Text(chat.aiMessage?.message ?: "", color = Color.Black)
                        if (chat.hasValidRecommendationItem()) chat.aiMessage?.recommendations?.forEach { activity ->
                            Text(activity.name ?: "", Modifier.clickable { navigateToActivityClicked(activity.toNavigatedItem()) }.padding(4.dp), color = Color(0xFF3A1C9E))
                        }
                    }
                } else {
                    Text(chat.senderMessage ?: "", Modifier.fillMaxWidth().padding(4.dp).background(Color(0xFFD8F5E0)).padding(8.dp), color = Color.Black)
                }
            }
            // The typing marker sits below the last message while an answer is awaited.
            if (uiState.isCoachTyping) item { Text("…", Modifier.padding(8.dp)) }
        }
        LazyRow {
            items(PersonalCoachViewModel.PROMPTS) { prompt ->
                TextButton(onClick = { onPromptPillClicked(prompt) }) { Text(prompt) }
            }
        }
        // The rating row needs at least one AI answer in the list and no rating yet. A tap reports
        // a value from 1 to 5, and the row disappears once npsRating is set.
        if (chats.any { it.isMessageFromAi() } && uiState.npsRating == null) {
            Row {
                Text("Rate your coach:", Modifier.padding(top = 12.dp))
                (1..5).forEach { rating -> TextButton(onClick = { onNpsCardClicked(rating) }) { Text("$rating") } }
            }
        }
        Row {
            // The placeholder index is taken modulo the prompt count, so with 3 prompts an index
            // of 4 shows the second prompt. Tapping the placeholder calls onPlaceholderNavigation.
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                modifier = Modifier.weight(1f),
                placeholder = {
                    Text(PersonalCoachViewModel.PROMPTS[uiState.placeholderIndex % PersonalCoachViewModel.PROMPTS.size], Modifier.clickable(onClick = onPlaceholderNavigation))
                }
            )
            // The field is cleared only if the coach was not typing when Send was tapped;
            // otherwise the text stays in the field.
            Button(onClick = { sendUserQuery(text); if (!uiState.isCoachTyping) text = "" }) { Text("Send") }
        }
    }
}
