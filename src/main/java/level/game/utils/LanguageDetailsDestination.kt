package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_mind.presentation.screens.LanguageDetailsScreen
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import unnamed.levelContext

internal class LanguageDetailsDestination(
    private val navController: NavHostController,
    private val eventHelper: EventHelper,
) {
    @Composable
    operator fun invoke(
        animationScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        val args = navBackStackEntry.toRoute<Screens.LanguageDetailsScreen>()
        // A null languageId becomes an empty string, so the effect below still launches, keyed on
        // "".
        val languageId = args.languageId ?: ""
        // Scope MeditationViewModel to the parent graph's back stack entry when one is available
        val parentRoute = navBackStackEntry.destination.parent?.route
        val meditationViewModel: MeditationViewModel = if (parentRoute != null) {
            // Keyed on the entry so the parent lookup runs once per entry, not on every
            // recomposition.
            val parentBackStackEntry = remember(navBackStackEntry) {
                navController
                    .getSafeBackStackEntry(parentRoute)
            }
            // If no parent entry is found, the ViewModel falls back to this destination's own
            // scope and is not shared with other screens in the graph.
            parentBackStackEntry?.let { hiltViewModel<MeditationViewModel>(it) }
                ?: hiltViewModel<MeditationViewModel>()
        } else {
            hiltViewModel<MeditationViewModel>()
        }
        val context = levelContext()

        // The State object itself goes to the effect, so reads there see current values, not the
        // value at launch.
        val languageDetailsState = meditationViewModel.languageDetailsUiState.collectAsState()
        
        // Re-run the language details effect whenever languageId changes
        LaunchedEffect(languageId) {
            LanguageDetailsEffect(
                meditationViewModel = meditationViewModel,
                languageId = languageId,
                languageDetailsState = languageDetailsState
            )
        }
        
        // Every handler object is rebuilt on each recomposition.
        LanguageDetailsScreen(
            eventHelper = eventHelper,
            languageDetailsUiState = languageDetailsState.value,
            onLanguageSelect = LanguageSelectHandler(
                context = context,
                eventHelper = eventHelper,
                navController = navController
            ),
            onAudioItemClick = LanguageItemHandler(meditationViewModel),
            onBackClick = LanguageBackHandler(navController),
            languageList = languageDetailsState.value.allLanguages,
            onRetry = LanguageRetryHandler(
                eventHelper = eventHelper,
                navController = navController
            ),
            onSearchClick = LanguageSearchHandler(
                context = context,
                eventHelper = eventHelper,
                navController = navController
            ),
            onDownloadClick = LanguageDownloadHandler(meditationViewModel),
            downloadStateMap = meditationViewModel.downloadStateMap,
            onFavouriteClick = LanguageFavouriteHandler(meditationViewModel),
            onDeleteClick = LanguageDeleteHandler(meditationViewModel),
            onDownloadRequest = LanguageDownloadRequestHandler(meditationViewModel),
            favouriteMap = meditationViewModel.favouriteMap,
            onFavouriteToggle = LanguageFavouriteToggleHandler(meditationViewModel),
            navigate = LanguageNavigateHandler(eventHelper, navController),
        )
    }
}
