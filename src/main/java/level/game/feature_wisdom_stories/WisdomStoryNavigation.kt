/*
 * Adds the wisdom stories destination to the nav graph. The screen's state comes from a Hilt view
 * model, and the full list is requested once the destination enters composition. A tapped story
 * goes to the activity details route by its id.
 */
package level.game.feature_wisdom_stories

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import level.game.feature_wisdom_stories.presentation.WisdomStoriesScreen
import level.game.feature_wisdom_stories.presentation.WisdomStoriesViewModel
import level.game.feature_wisdom_stories.presentation.WisdomStoryEvents
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

fun NavGraphBuilder.wisdomStoryNavigation(navController: NavHostController) {
    composable<Screens.WisdomStoriesScreen> {
        val viewModel: WisdomStoriesViewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()
        // This runs again each time the destination re-enters composition, such as on returning
        // from a story, so the full list reloads then.
        LaunchedEffect(Unit) { viewModel.onEvent(WisdomStoryEvents.GetWisdomStories) }
        WisdomStoriesScreen(
            state = state,
            onEvent = viewModel::onEvent,
            onStoryClicked = { story ->
                // A story plays in the music player (activity type 3), as its shared "Wisdom" link opens it.
                navController.safeNavigate(Screens.ActivityDetailsParent(activityId = story.id.toLong(), activityTypeEnum = "3"))
            }
        )
    }
}
