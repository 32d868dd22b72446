/*
 * Renders the Mind tab's meditation home screen and turns each user action on it into analytics
 * events plus a navigation call. The invoke composable collects meditation state from the injected
 * MeditationViewModel and coach state from a Hilt-provided CoachViewModel. It passes both, with
 * the padding values, to MeditationMainScreen. Each callback it passes down follows the same
 * order: first it records button or page events through EventHelper, then it navigates with
 * safeNavigate or the shared navigateToActivityDetails helper. Routes that take an activity type
 * receive 2 here, while the Sleep actions pass 5.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.feature_coaches.presentation.CoachScreenEvents
import level.game.feature_coaches.presentation.CoachViewModel
import level.game.feature_mind.presentation.screens.MeditationMainScreen
import level.game.feature_mind.presentation.states.MeditationMainScreenStates
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.extensions.safeNavigate
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import unnamed.levelContext

/**
 * Dependencies are fixed at construction, and every callback built in invoke captures these same
 * instances, so all events and navigation go through one EventHelper and one NavHostController.
 */
internal class MeditationScreenContent(
    private val meditationViewModel: MeditationViewModel,
    private val musicPadding: Float,
    private val eventHelper: EventHelper,
    private val bottomPadding: Float,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        @Suppress("UNUSED_PARAMETER") animatedVisibilityScope: AnimatedContentScope,
        @Suppress("UNUSED_PARAMETER") navBackStackEntry: androidx.navigation.NavBackStackEntry,
    ) {
        // isCurrentUserPremium.value is read inside the callbacks, so each tap uses the premium
        // flag that holds at that moment, not the one seen at composition.
        val universalViewModel = levelContext()
        // Reading .value below makes the screen recompose whenever the view model emits new state.
        // The see-all callback also reads .value at click time, so it hands over the latest
        // previousSingleSessions rather than a list captured at composition.
        val meditationMainScreenStates = meditationViewModel.meditationMainScreenStates.collectAsState()
        // The coaches the Mind tab offers to browse.
        val coachViewModel: CoachViewModel = hiltViewModel()
        // Keyed on Unit, the load runs once when this composable enters composition and does not
        // repeat on recomposition; it runs again only if the screen leaves composition and comes
        // back.
        LaunchedEffect(Unit) { coachViewModel.onEvent(CoachScreenEvents.LoadCoachList) }
        // Reading .value here subscribes the composition, so the coach row updates once
        // LoadCoachList fills the list; until then, coaches holds whatever the initial
        // CoachViewModel state contains.
        val coaches = coachViewModel.coachScreenState.collectAsState().value.coaches
        // Most callbacks pass "Mind" as imFrom, but onPostShare passes "Blog" with "Mind" as the
        // extra argument before it sends ShareBlog to the view model. navigateToSectionItem uses
        // the premium flag the screen supplies and an empty subsection, while the other activity
        // callbacks read the premium flag from the level context. onItemLongClick ignores its
        // third argument and opens activity details just as a tap does.
        MeditationMainScreen(
            musicPadding = musicPadding,
            eventHelper = eventHelper,
            navigateToActivityDetails = { activity, subsection ->
                // Activities that belong to a meditation series also log a visit to the series list
                if (activity.activityType == 2 && activity.seriesId != null && activity.seriesId!! > 0) {
                    // For example, an activity with activityType 2 and seriesId 7 logs this extra
                    // visit, while a seriesId of null or 0 skips it; navigation to activity
                    // details happens either way, with the same subsection.
                    eventHelper.pageVisitEvent(pageName = "Meditation Series List", imFrom = "Mind", subSection = subsection)
                }
                navigateToActivityDetails(
                    eventHelper = eventHelper,
                    imFrom = "Mind",
                    subSection = subsection,
                    navController = navController,
                    activityResponse = activity,
                    isCurrentUserPremium = universalViewModel.isCurrentUserPremium.value,
                )
            },
            openCoachDetails = { coachId, coachName ->
                eventHelper.buttonClickedEvent(
                    buttonName = "Coach",
                    imFrom = "Mind",
                    "$coachName",
                )
                eventHelper.pageVisitEvent(
                    pageName = "Coach Details",
                    imFrom = "Mind",
                    subSection = coachName,
                )
                navController.safeNavigate(
                    Screens.CoachDetailsScreen(coachId = coachId, coachName = coachName),
                )
            },
            openSearchScreen = { searchText: String ->
                if (searchText == "") {
                    // An empty string means the plain search button was pressed, so it is logged
                    // as a Search click with no category.
                    eventHelper.buttonClickedEvent("Search", "Mind")
                } else {
                    // Any non-empty text comes from a category selection and is logged with the
                    // category as the extra argument; the page visit below records searchText as
                    // its subsection in both cases, the empty one included.
                    eventHelper.buttonClickedEvent(
                        buttonName = "Category Changed",
                        imFrom = "Mind",
                        "$searchText",
                    )
                }

                eventHelper.pageVisitEvent(
                    pageName = "Search",
                    imFrom = "Mind",
                    subSection = searchText,
                )

                if (searchText.isNotEmpty()) {
                    // isNotEmpty is the same test as the empty-string check above, so a category
                    // logged as Category Changed is always the one preselected on the search
                    // route.
                    navController.safeNavigate(Screens.SearchScreen(activityType = 2, selectedCategory = searchText))
                } else {
                    // Without a category the route falls back to whatever default SearchScreen
                    // declares.
                    navController.safeNavigate(Screens.SearchScreen(activityType = 2))
                }
            },
            openFavoritesScreen = {
                eventHelper.buttonClickedEvent("My Favorite", "Mind")
                eventHelper.pageVisitEvent("My Favorite", "Mind")

                navController.safeNavigate(Screens.FavoritesScreen(activityType = 2))
            },
            openCategoryDetails = { techniqueId, techniqueName, thumbnailUrl ->
                eventHelper.buttonClickedEvent(
                    buttonName = "Technique",
                    imFrom = "Mind",
                    "$techniqueName",
                )

                eventHelper.pageVisitEvent(
                    pageName = "Technique",
                    imFrom = "Mind",
                    subSection = techniqueName,
                )

                navController.safeNavigate(
                    Screens.CategoryDetailsScreen(
                        categoryId = techniqueId,
                        category = techniqueName,
                        thumbnailUrl = thumbnailUrl,
                    ),
                )
            },
            openDownloadsScreen = {
                eventHelper.buttonClickedEvent(
                    buttonName = "My Download",
                    imFrom = "Mind",
                )

                eventHelper.pageVisitEvent(
                    pageName = "My Download",
                    imFrom = "Mind",
                )

                navController.safeNavigate(Screens.DownloadsNavigation(activityType = 2))
            },
            openLanguageDetailsScreen = { languageId, languageName ->
                eventHelper.languageChangeEvent(
                    "Mind",
                    "$languageName",
                )

                eventHelper.buttonClickedEvent(
                    buttonName = "Language",
                    imFrom = "Mind",
                    "$languageName",
                )

                eventHelper.pageVisitEvent(
                    pageName = "Language",
                    imFrom = "Mind",
                    subSection = languageName,
                )

                navController.safeNavigate(Screens.LanguageDetailsScreen(languageId = languageId))
            },
            seeAllCoachesClick = {
                eventHelper.pageVisitEvent(
                    pageName = "Coach List",
                    imFrom = "Mind",
                )
                navController.safeNavigate(Screens.CoachListScreen)
            },
            onPreviousSessionClick = { activity, subsection ->
                navigateToActivityDetails(
                    eventHelper = eventHelper,
                    imFrom = "Mind",
                    subSection = subsection,
                    navController = navController,
                    activityResponse = activity,
                    isCurrentUserPremium = universalViewModel.isCurrentUserPremium.value,
                )
            },
            previousSessionsLikedMap = meditationViewModel.previousSessionsLikedMap,
            meditationMainScreenStates = meditationMainScreenStates.value,
            viewModelFunction = meditationViewModel::onEvent,
            navigateToSectionItem = { item, isPremium ->
                navigateToActivityDetails(
                    eventHelper = eventHelper,
                    imFrom = "Mind",
                    subSection = "",
                    navController = navController,
                    activityResponse = item,
                    isCurrentUserPremium = isPremium,
                )
            },
            onPreviousSessionsSeeAllClick = {
                eventHelper.pageVisitEvent("Previous Sessions", "Mind")
                // The see-all list reads its title and items from the level context.
                universalViewModel.updateSeeAllItem("Previous Sessions", meditationMainScreenStates.value.previousSingleSessions)
                navController.safeNavigate(Screens.PreviousSessionsScreen(activityType = 2))
            },
            sectionLoadingMap = meditationViewModel.sectionLoadingMap,
            bottomPadding = bottomPadding,
            onItemLongClick = { item, subsection, _ ->
                navigateToActivityDetails(
                    eventHelper = eventHelper,
                    imFrom = "Mind",
                    subSection = subsection,
                    navController = navController,
                    activityResponse = item,
                    isCurrentUserPremium = universalViewModel.isCurrentUserPremium.value,
                )
            },
            onSectionHeaderClick = {
                eventHelper.pageVisitEvent("Payment", "Mind")
                navController.safeNavigate(Screens.PaymentParent(imFrom = "Mind"))
            },
            onPostShare = { post ->
                eventHelper.buttonClickedEvent(
                    buttonName = "Share",
                    imFrom = "Blog",
                    "Mind",
                )
                meditationViewModel.onEvent(MeditationScreenEvents.ShareBlog(activity = post))
            },
            coaches = coaches,
        )
    }
}
