/*
 * Draws the history screen from HistoryViewModel's state. Each of its callbacks is wired to a
 * handler object bound to the view model, the navigation controller or the event helper.
 */
package level.game.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import level.game.feature_history.presentation.HistoryScreen
import level.game.feature_history.presentation.HistoryViewModel
import level.game.level_core.data.EventHelper
import unnamed.levelContext

/** The history destination: HistoryScreen on its view model's state, with the History* handlers. */
@Composable
fun HistoryScreenContent(navController: NavHostController, eventHelper: EventHelper) {
    // With no owner given, hiltViewModel uses the current LocalViewModelStoreOwner.
    val viewModel: HistoryViewModel = hiltViewModel()
    val state = viewModel.historyScreenState.collectAsState()
    // uiState, downloadMap and favouriteMap are all read from the same state value, so they
    // reflect one snapshot per recomposition.
    HistoryScreen(
        eventHelper = eventHelper,
        onBack = HistoryNavPopBack(navController),
        uiState = state.value,
        onMonthToggled = HistoryCalendarMonthToggled(viewModel),
        onDaySelected = HistoryDateSelected(viewModel),
        onActivityClicked = HistoryActivityClick(levelContext(), eventHelper, navController),
        startDownload = HistoryStartDownload(viewModel),
        downloadMap = state.value.downloadMap,
        deleteActivity = HistoryDeleteActivity(viewModel),
        onFavouriteToggled = HistoryFavouriteToggled(viewModel),
        onShareActivity = HistoryShareActivity(viewModel),
        favouriteMap = state.value.favouriteMap,
        checkFavorite = HistoryCheckFavourites(viewModel),
        navigateToPremium = HistoryPaymentClick(eventHelper, navController),
    )
}
