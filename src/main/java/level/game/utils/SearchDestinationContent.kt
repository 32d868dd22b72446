/*
 * Renders the search destination. It decodes the typed route arguments from the back stack entry,
 * obtains SearchViewModel through Hilt, collects its flows as Compose state, and starts category
 * loading once. It then builds SearchScreen with handler objects for each user action. A result
 * tap may log a page visit with the current query and always navigates to the activity details,
 * tagged "Search".
 */
package level.game.utils

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.serialization.decodeArguments
import level.game.feature_search.presentaion.SearchScreen
import level.game.feature_search.presentaion.SearchViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.navigateToActivityDetails
import unnamed.levelContext

/**
 * Declared as an extension on AnimatedContentScope, so it can only be called from inside an
 * animated content block such as a navigation destination.
 */
@Composable
@Suppress("FunctionName")
internal fun AnimatedContentScope.SearchDestinationContent(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
    eventHelper: EventHelper
) {
    // A missing arguments bundle is replaced by an empty one, so decodeArguments always receives a
    // Bundle.
    val argsBundle = backStackEntry.arguments ?: Bundle()
    val navArguments = backStackEntry.destination.arguments
    // Pairs each declared argument name with its NavType, which decodeArguments needs to read each
    // value out of the bundle.
    val typeMap = navArguments.mapValues { entry -> entry.value.type }
    val args = Screens.SearchScreen.serializer().decodeArguments(argsBundle, typeMap)
    // isCurrentUserPremium is read inside the result-click lambda, so its value at the moment of
    // the tap decides both the event gating and navigation.
    val levelContext = levelContext()
    val selectedCategoryRaw = args.selectedCategory
    val activityType = args.activityType

    // A null category becomes an empty string, and an empty string later makes SearchScreen show
    // the category selection view.
    val selectedCategory = (selectedCategoryRaw ?: "")
    val viewModel: SearchViewModel = hiltViewModel()

    val searchQuery = viewModel.searchQuery.collectAsState()
    val searchResults = viewModel.searchResults.collectAsState()
    val selectedCategoryState = viewModel.currentSelectedCategory.collectAsState()
    val suggestions = viewModel.currentSearchSuggestions
    val loading = viewModel.isLoading.collectAsState()

    // Keyed on Unit, so loadSearchCategories runs once when this content enters composition and is
    // not repeated on recomposition.
    LaunchedEffect(Unit) {
        loadSearchCategories(viewModel, activityType, selectedCategory)
    }

    // Query edits and suggestion taps both use a SearchQueryChangedHandler, so a tapped suggestion
    // is handled like a typed query. The loading flag is passed as isAnySearchInCategory.
    SearchScreen(
        categories = viewModel.categories,
        searchQuery = searchQuery.value,
        searchResults = searchResults.value,
        onSearchQueryChanged = SearchQueryChangedHandler(searchViewModel = viewModel),
        onClearSearch = SaveSearchQueryAction(searchViewModel = viewModel),
        searchSuggestions = suggestions,
        onSearchSuggestionClicked = SearchQueryChangedHandler(searchViewModel = viewModel),
        onCategorySelected = CategorySelectedHandler(eventHelper = eventHelper, searchViewModel = viewModel),
        selectedCategory = selectedCategoryState.value,
        isAnySearchInCategory = loading.value,
        onBackClicked = PopBackStackAction(navController = navController),
        onSearchResultClicked = { visibleView ->
            // A page visit is logged only for workouts, diaries and meditation series; navigation always happens.
            if (levelContext.isCurrentUserPremium.value || visibleView.isPaid != 1) {
                // Same gating as the coach click. For example, a free type 1 result with seriesId
                // 4 logs "Workout Series List".
                if (visibleView.activityType in listOf(1, 6) || (visibleView.activityType == 2 && (visibleView.seriesId ?: 0) > 0)) {
                    // The extras carry the search query as it stands at tap time.
                    eventHelper.pageVisitEvent(
                        if (visibleView.activityType == 3) "Music"
                        else if (visibleView.activityType == 4) "Breathwork"
                        else if (visibleView.activityType == 5) "Sleep"
                        else if (visibleView.activityType == 2 && (visibleView.seriesId ?: 0) > 0) "Meditation Series List"
                        else if (visibleView.activityType == 2) "Meditation Details"
                        else if (visibleView.activityType == 21) "Wisdom"
                        else if (visibleView.activityType == 1 && (visibleView.seriesId ?: 0) > 0) "Workout Series List"
                        else if (visibleView.activityType == 1) "Workout Details"
                        else if (visibleView.activityType == 6) "Diary"
                        else "",
                        imFrom = "Search",
                        extras = mapOf("searchQuery" to searchQuery.value),
                    )
                }
            }
            navigateToActivityDetails(
                imFrom = "Search",
                subSection = getActivityNameFromType(visibleView.activityType ?: 0),
                activityResponse = visibleView,
                eventHelper = eventHelper,
                navController = navController,
                isCurrentUserPremium = levelContext.isCurrentUserPremium.value
            )
        },
        isCategorySelectionScreen = selectedCategory == ""
    )
}
