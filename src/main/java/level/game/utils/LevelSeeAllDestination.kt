/*
 * Builds the composable content of the see-all destination. It takes a title and an item list from
 * the first entry of the level context's currentSeeAllItem map. It splits the items into series
 * and singles and hands them to SeeAllScreen, together with SeeAllViewModel's state and callbacks.
 * Language and download state are loaded once from those items. Later language, download and
 * favourite changes come back through the view model's state flow.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import level.game.feature_mind.presentation.screens.SeeAllScreen
import level.game.level_core.data.EventHelper
import level.game.utils.see_all.SeeAllViewModel

import unnamed.levelContext

/**
 * Returns a lambda rather than composing directly, so a navigation graph can register it as a
 * route's content. The eventHelper and navController are captured for the click, back and payment
 * actions.
 */
internal fun LevelSeeAllDestination(
    eventHelper: EventHelper,
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val viewModel: SeeAllViewModel = hiltViewModel()
    val state by viewModel.seeAllState.collectAsState()
    val levelContext = levelContext()
    // Start on the first entry handed over through the level context, if there is one
    var selectedFilters by remember {
        // Both values are remembered, so they keep the entry read on first composition even if the
        // map changes later. With an empty map the title is "" and the list is empty. Series holds
        // items whose seriesId is above zero; a null or zero id puts the item among the singles.
        mutableStateOf(
            if (!levelContext.currentSeeAllItem.values.isNullOrEmpty()) levelContext.currentSeeAllItem.keys.toList()[0] else ""
        )
    }
    var items by remember {
        mutableStateOf(
            if (!levelContext.currentSeeAllItem.values.isNullOrEmpty()) levelContext.currentSeeAllItem.values.toList()[0] else listOf()
        )
    }
    val (series, remainingList) = items.partition { null != it.seriesId && it.seriesId!! > 0 }
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the languages and download states of the handed-over items are read
        // once per entry rather than on every recomposition.
        viewModel.loadDistinctLanguages(items)
        viewModel.initDownloadState(items)
    }
    SeeAllScreen(
        title = selectedFilters,
        onActivityClicked = SeeAllActivityClick(eventHelper, navController, levelContext, remember { mutableStateOf(selectedFilters) }),
        onBack = SeeAllBackAction(levelContext, navController),
        distinctLanguages = state.languageList,
        series = series,
        single = remainingList,
        selectedId = state.selectedLanguageId,
        eventHelper = eventHelper,
        onLanguageSelected = viewModel::changeLanguageSelection,
        startDownload = viewModel::startDownload,
        downloadMap = state.downloadMap,
        deleteActivity = viewModel::deleteActivity,
        onFavouriteToggled = viewModel::onFavouriteToggled,
        onShareActivity = viewModel::onShareActivity,
        favouriteMap = state.favouriteMap,
        checkFavourite = viewModel::checkFavourite,
        navigateToPremium = SeeAllPaymentAction(eventHelper, navController)
    )
}
