/*
 * Renders the stories list under a search field. Every keystroke is sent as an OnSearch event, and
 * the list shows whatever stories the view model's state holds, with a loader above it while a
 * request runs.
 */
package level.game.feature_wisdom_stories.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import level.game.level_core.components.ApiLoader
import level.game.level_core.domain.ActivityResponse

/** The wisdom stories list with a search field; a tapped story goes to its details. */
@Composable
fun WisdomStoriesScreen(
    state: WisdomStoryState,
    onEvent: (WisdomStoryEvents) -> Unit,
    onStoryClicked: (ActivityResponse) -> Unit
) {
    // The query is held only with remember, so the text is lost, and the field shows empty,
    // whenever the screen leaves composition.
    var query by remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        OutlinedTextField(
            value = query,
            onValueChange = { query = it; onEvent(WisdomStoryEvents.OnSearch(it)) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Search") }
        )
        if (state.isLoading) ApiLoader()
        LazyColumn {
            // Rows are keyed by story id so they keep their identity across reloads; ids must be
            // unique within the list, because LazyColumn rejects duplicate keys.
            items(state.wisdomStories, key = { it.id }) { story ->
                Text(story.name ?: "", Modifier.fillMaxWidth().clickable { onStoryClicked(story) }.padding(vertical = 12.dp))
            }
        }
    }
}
