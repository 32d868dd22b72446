/*
 * Registers the body section's nested navigation graph: a parent route that opens on the body main
 * screen, plus destinations for workout details, workout series, category details and the step
 * counter. Every destination except the step counter collects state from the one shared view model
 * passed in, so all of them read and change the same model. Each destination builds its screen's
 * callbacks from the event helper and the host controller, and its data loads are started from
 * composition effects.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_steps_counter.presentation.StepsCounterScreen
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import unnamed.levelContext

/**
 * The lambda parameters handle destinations outside this graph, and the caller supplies them.
 * Routes inside the graph are reached through navHostController. The same viewModel instance
 * serves every destination, so it has to outlive any single screen.
 */
fun NavGraphBuilder.bodyNavigation(
    bottomPadding: Dp,
    eventHelper: EventHelper,
    navigateToSearch:(String)-> Unit,
    navigateToFavorites: () -> Unit,
    navigateToDownloads: () -> Unit,
    navHostController: NavHostController,
    navigateToBlogs:(String,String)->Unit,
    viewModel: BodySectionViewModel
){
    // A navigation to Screens.BodyParent lands on BodyMainScreen, because that is the start
    // destination.
    navigation<Screens.BodyParent>(
        startDestination = Screens.BodyMainScreen
    ){
        composable<Screens.BodyMainScreen> {
            // Collecting here re-composes the main screen whenever bodySectionState emits a new
            // value.
            val bodySectionState=viewModel.bodySectionState.collectAsState()
            val context = levelContext()
            // The handler objects are not remembered, so each recomposition of this block builds
            // new instances. Search, downloads and favourites go straight to the caller's lambdas,
            // and openBlogDetails is passed through unchanged.
            BodyMainScreen(
                bodySectionState=bodySectionState.value,
                onSelect = viewModel::onEvent,
                eventHelper= eventHelper,
                onActivity=ActivityResponseHandler(context, eventHelper, navHostController),
                onSearch = {category->
                    navigateToSearch(category)
                },
                onCategory = CategoryClickHandler(eventHelper, navHostController),
                openDownloads = {
                    navigateToDownloads()
                },
                openFav={
                    navigateToFavorites()
                },
                openBlogDetails = navigateToBlogs,
                bottomPadding = bottomPadding,
                onSteps = StepTrackerClickHandler(eventHelper, navHostController)
            )
        }
        composable<Screens.WorkoutDetailsScreen> {
            val route = it.toRoute<Screens.WorkoutDetailsScreen>()
            val isFromDownloads = route.isFromDownloads
            // Null route arguments become empty strings, so loadWorkout and the start handler
            // always get non-null values.
            val activityId = route.activityId ?: ""
            val singleWorkoutScreenState=viewModel.singleWorkoutScreenState.collectAsState()
            val imFrom = route.imFrom ?: ""
            val subSection = route.subSection ?: ""
            val isFromDeeplink = route.isFromDeeplink
            val context = LocalContext.current
            val levelContext = levelContext()
            // Keyed on Unit, this effect runs once each time the destination enters composition,
            // not on every recomposition.
            LaunchedEffect(Unit) {
                viewModel.loadWorkout(activityId)
            }
            // This effect runs on first composition and again each time isAutoDndDialogVisible
            // changes. It gets the State object rather than its value, so the check reads the
            // current state when it runs.
            LaunchedEffect(singleWorkoutScreenState.value.isAutoDndDialogVisible) {
                AutoDndPromptCheck(levelContext, singleWorkoutScreenState, viewModel, context).check()
           }
            // The start button's seven strings describe the workout; its id, sub-section and
            // source come from this screen's own route.
            SingleWorkoutDetailsScreen(
                eventHelper, singleWorkoutScreenState.value, ViewModelEventForwarder(viewModel),
                WorkoutVideoStartHandler(eventHelper, imFrom, subSection, activityId, navHostController, isFromDownloads),
                isFromDownloads=isFromDownloads,
                onBackClicked = PopBackAndHomeInclusiveOnDeeplink(navHostController, isFromDeeplink),
                onPaymentClicked = SinglePaymentNavigation(eventHelper, navHostController)
            )
        }



        // The series screen follows the same pattern as workout details. Null arguments become
        // empty strings, and isFromDeeplink goes both to loadSeries and to the back handler.
        composable<Screens.WorkoutSeriesDetailsScreen> {
            val route            = it.toRoute<Screens.WorkoutSeriesDetailsScreen>()
            val seriesId         = route.seriesId?:""
            val imFrom           = route.imFrom?:""
            val subSection       = route.subSection?:""
            val isFromDeeplink   = route.isFromDeeplink
            val seriesUiState    = viewModel.seriesWorkoutScreenState.collectAsState()
            val context=LocalContext.current
            val levelContext = levelContext()
            // This effect is declared before the load effect, so on first composition it is
            // launched first.
            LaunchedEffect(seriesUiState.value.isAutoDndDialogVisible) {
                checkAutoDndDialog(levelContext, seriesUiState, viewModel, context)
            }

            // Load the series when the screen first opens
            LaunchedEffect(Unit) { viewModel.loadSeries(seriesId,isFromDeeplink) }

            // The download and liked maps are passed as the view model's own objects, not
            // collected. The category screen gets the same two maps.
            WorkoutSeriesScreen(
                eventHelper      = eventHelper,
                navigateToPayments = SeriesPaymentNavigation(eventHelper, navHostController),
                workoutSeriesScreenState = seriesUiState.value,
                onEvent            = ViewModelEventForwarder(viewModel),
                startWorkout       = StartWorkoutNavigation(eventHelper, imFrom, subSection, navHostController),
                downloadStateMap   = viewModel.downloadStateMap,
                seriesItemsLikedState = viewModel.seriesDetailsItemLikedMap,
                onBack             = PopBackAndHomeOnDeeplink(navHostController, isFromDeeplink)
            )
        }


        // A null category becomes an empty string, and that value is used for both the load and
        // every handler built below.
        composable<Screens.WorkoutCategoryDetails> {
            val context=levelContext()
            val category = it.toRoute<Screens.WorkoutCategoryDetails>().category ?: ""
            // This collects bodySectionState, the same state the main screen shows, and not a
            // series state despite the variable name.
            val seriesUiState = viewModel.bodySectionState.collectAsState()
            // The load runs once each time the destination enters composition. The category
            // screen's actions, such as download, delete, like and share, go through handlers that
            // wrap the view model.
            LaunchedEffect(Unit) {        viewModel.loadCategory(category)
            }
            WorkoutCategoryDetailsScreen(
                selectedCategory = category,
                onBack = PopBackHandler(navHostController),
                navigateToDetails = NavigateToWorkoutDetails(context, eventHelper, category, navHostController),
                state = seriesUiState.value,
                navigateToCategory = NavigateToWorkoutCategory(eventHelper, category, context, navHostController),
                eventHelper = eventHelper,
                startDownload = StartSeriesDownload(viewModel),
                deleteActivity = DeleteWorkoutClick(eventHelper, context, viewModel),
                onFavouriteToggled = LikeWorkoutClick(viewModel),
                onShareActivity = ShareWorkoutClick(eventHelper, viewModel),
                downloadMap = viewModel.downloadStateMap,
                seriesItemsLikedState = viewModel.seriesDetailsItemLikedMap,
                navigateToPaymentPage = OpenPaymentClick(eventHelper, navHostController)
            )
        }


        // The step counter takes no view model state. Back simply pops the stack.
        composable<Screens.StepsScreen> {
            StepsCounterScreen(
                event = eventHelper, onBack = {
                    navHostController.popBackStack()
                }
            )
        }
    }
}
