/*
 * Builds the diary's nested navigation graph, which starts at the month list. Every destination
 * takes its DiaryViewModel from the parent graph's back stack entry, so all screens read and
 * change one DiaryState. Data moves between screens through that shared state rather than through
 * route arguments; the one exception is the editor, whose route carries the prompt id, name and
 * origin. For instance, the list sets the selected entry just before the display screen opens, and
 * the add-category screen saves the tag that the tag screen then lists.
 */
package level.game.feature_diary.presentation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import java.util.Calendar
import level.game.feature_diary.events.DiaryEvents
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

/** The diary's graph: the month's entries and prompts, an entry's display, editor, tags, share and backup, sharing one DiaryViewModel. */
fun NavGraphBuilder.diaryNavigation(navController: NavHostController, eventHelper: EventHelper) {
    navigation<Screens.DiaryParent>(startDestination = Screens.DiaryMainScreen()) {
        composable<Screens.DiaryMainScreen> {
            val viewModel = sharedDiaryViewModel(navController, it)
            val state by viewModel.diaryState.collectAsState()
            val context = LocalContext.current
            // This runs each time the destination enters composition, including on return from the
            // editor, so the month is read again after a save. OnMonthChange waits for a running
            // save first.
            LaunchedEffect(Unit) {
                val now = Calendar.getInstance()
                viewModel.onEvent(DiaryEvents.LoadDiaryPrompts)
                // Calendar.MONTH is 0-based and is passed on unchanged, so the third month of the
                // year is sent as 2, which matches what showMonth expects.
                viewModel.onEvent(DiaryEvents.OnMonthChange(context, now.get(Calendar.MONTH), now.get(Calendar.YEAR)))
            }
            DiaryMainScreen(
                state = state,
                onEvent = DiaryEventHandler(viewModel),
                onBack = { navController.popBackStack() },
                onWrite = { promptId, promptName ->
                    eventHelper.buttonClickedEvent("Write", "Diary", promptName)
                    // A new entry: the editor drops the entry last viewed, so Save adds one instead of overwriting it.
                    viewModel.onEvent(DiaryEvents.ResetDiaryData)
                    navController.safeNavigate(Screens.DiaryEditScreen(promptId, promptName, "Diary"))
                },
                onShow = { title -> ScreenNavigationHandler(navController, eventHelper)(Screens.DiaryDisplayScreen, title) },
                onSync = { navController.safeNavigate(Screens.DiarySyncScreen) }
            )
        }
        composable<Screens.DiaryEditScreen> {
            val viewModel = sharedDiaryViewModel(navController, it)
            val state by viewModel.diaryState.collectAsState()
            // The prompt id, name and origin come from the route. The plain Write button puts
            // empty strings in the id and name.
            val route = it.toRoute<Screens.DiaryEditScreen>()
            LaunchedEffect(Unit) {
                // An empty tag task only loads the tags; it does not save the new-tag title.
                viewModel.onEvent(DiaryEvents.GetAllDiaryTags(""))
                DiaryPromptLoader(route.promptId, route.promptName, eventHelper, route.imFrom, viewModel).load()
            }
            // Back clears the draft before leaving. onSaved only pops, because the save resets the
            // entry itself once it is stored.
            DiaryEditScreen(
                state = state,
                onEvent = DiaryEventHandler(viewModel),
                onBack = {
                    viewModel.onEvent(DiaryEvents.ResetDiaryData)
                    navController.popBackStack()
                },
                onSaved = { navController.popBackStack() },
                onTags = { TagShareNavigationHandler(eventHelper, navController)(Screens.DiaryTagScreen) }
            )
        }
        composable<Screens.DiaryDisplayScreen> {
            // Reads selectedDiary, which the list sets through OnDiarySelected just before it
            // opens this screen.
            val state by sharedDiaryViewModel(navController, it).diaryState.collectAsState()
            DiaryDisplayScreen(
                state = state,
                onBack = { navController.popBackStack() },
                onEdit = { PopBackStackAndEditAction(navController)() },
                onShare = { TagShareNavigationHandler(eventHelper, navController)(Screens.DiaryShareScreen) }
            )
        }
        composable<Screens.DiaryTagScreen> {
            val viewModel = sharedDiaryViewModel(navController, it)
            val state by viewModel.diaryState.collectAsState()
            DiaryTagScreen(
                state = state,
                onEvent = DiaryEventHandler(viewModel),
                onPicked = { PopToTagScreenAction(navController)() },
                onAdd = { CategoryButtonHandler(eventHelper, navController)(Screens.DiaryAddCategory, "Add Category") }
            )
        }
        composable<Screens.DiaryAddCategory> {
            val viewModel = sharedDiaryViewModel(navController, it)
            val state by viewModel.diaryState.collectAsState()
            // GetAllDiaryTags("add") is sent before the pop. It runs in viewModelScope, so it
            // finishes after this screen is gone, and the new tag reaches the tag screen through
            // the shared state.
            DiaryAddCategoryScreen(state = state, onEvent = DiaryEventHandler(viewModel)) {
                viewModel.onEvent(DiaryEvents.GetAllDiaryTags("add"))
                PopToAddCategoryAction(navController)()
            }
        }
        composable<Screens.DiaryShareScreen> {
            val state by sharedDiaryViewModel(navController, it).diaryState.collectAsState()
            DiaryShareScreen(state = state, onBack = { navController.popBackStack() })
        }
        composable<Screens.DiarySyncScreen> {
            val viewModel = sharedDiaryViewModel(navController, it)
            val state by viewModel.diaryState.collectAsState()
            DiarySyncScreen(state = state, onEvent = DiaryEventHandler(viewModel), onBack = { navController.popBackStack() })
        }
    }
}

@androidx.compose.runtime.Composable
private fun sharedDiaryViewModel(navController: NavHostController, entry: NavBackStackEntry): DiaryViewModel {
    // remember keyed on the entry makes the parent lookup run once per back stack entry rather
    // than on every recomposition.
    val parentEntry = entry.destination.parent?.route?.let { route -> remember(entry) { navController.getSafeBackStackEntry(route) } }
    // Scoping to the parent entry is what lets the screens share one view model. With no parent
    // route, or no entry found, the view model falls back to this destination's own scope, and its
    // state is not shared.
    return parentEntry?.let { hiltViewModel<DiaryViewModel>(it) } ?: hiltViewModel()
}
