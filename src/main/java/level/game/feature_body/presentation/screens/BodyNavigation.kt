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
    // Every destination in this nested graph reads and writes the same BodySectionViewModel
    // instance passed in from outside.
    navigation<Screens.BodyParent>(
        startDestination = Screens.BodyMainScreen
    ){
        composable<Screens.BodyMainScreen> {
            val bodySectionState=viewModel.bodySectionState.collectAsState()
            val context = levelContext()
            BodyMainScreen(
                bodySectionState=bodySectionState.value,
                onSelect = viewModel::onSelect,
                sectionsLoadingState=viewModel.sectionsLoadingState,
                eventHelper= eventHelper,
                onActivity={activity,subSection->
                    context.openActivity(eventHelper, activity, subSection, navHostController)
                },
                onSearch = {category->
                    navigateToSearch(category)
                },
                onCategory = {category->
                    navHostController.openCategory(eventHelper, category)
                },
                onDetails = {
                    navHostController.openScoreScreen(eventHelper)
                },
                onBack = {
                    navHostController.popBackStack()
                },
                openDownloads = {
                    navigateToDownloads()
                },
                openFav={
                    navigateToFavorites()
                },
                openBlogDetails = navigateToBlogs,
                bottomPadding = bottomPadding,
                onSteps ={
                    navHostController.openStepsScreen(eventHelper)
                }
            )
        }
        composable<Screens.WorkoutDetailsScreen> {
            val route = it.toRoute<Screens.WorkoutDetailsScreen>()
            val isFromDownloads = route.isFromDownloads
            // A missing activityId becomes an empty string, and loadWorkout is still called with
            // it.
            val activityId = route.activityId ?: ""
            val singleWorkoutScreenState=viewModel.singleWorkoutScreenState.collectAsState()
            val imFrom = route.imFrom ?: ""
            val subSection = route.subSection ?: ""
            val isFromDeeplink = route.isFromDeeplink
            val context = LocalContext.current
            // Both contexts are needed: the platform Context from LocalContext and the one from
            // levelContext are passed separately to the DND handler.
            val levelContext = levelContext()
            // Keyed on Unit, so the workout loads once each time this destination enters
            // composition. State changes do not reload it.
            LaunchedEffect(Unit) {
                viewModel.loadWorkout(activityId)
            }
            // Keyed on the dialog flag, so this runs on first composition and again each time the
            // flag changes. It does not run on every recomposition.
            LaunchedEffect(singleWorkoutScreenState.value.isAutoDndDialogVisible) {
                autoMinDndConfigurationEvent(ctx = levelContext,           singleWorkoutScreenState         = singleWorkoutScreenState,viewModel=viewModel,context=context)
           }
            val feedState = viewModel.bodySectionState.collectAsState()
            // Only the second argument of the click callback is used, as the workout name. The
            // activity id, sub-section and source always come from this screen's own route.
            SingleWorkoutDetailsScreen(
                selectedCategoryBanner = feedState.value.selectedCategoryBanner, eventHelper, singleWorkoutScreenState.value, onSelect ={
                    viewModel.onSelect(it)
                }, {_, workoutId, _, _, _, _, _->
                    navHostController.openActivity(
                        eventHelper,
                        subSection,
                        imFrom,
                        activityId,
                        workoutName = workoutId,
                        isFromDownloads
                    )
                },
                isFromDownloads=isFromDownloads,
                onBack = {
                    navHostController.openBack(isFromDeeplink)
                },
                onDone = {
                    navHostController.openBodyMain(eventHelper)
                }
            )
        }



        composable<Screens.WorkoutSeriesDetailsScreen> {
            val route            = it.toRoute<Screens.WorkoutSeriesDetailsScreen>()
            val seriesId         = route.seriesId?:""
            val imFrom           = route.imFrom?:""
            val subSection       = route.subSection?:""
            val isFromDeeplink   = route.isFromDeeplink
            val seriesUiState    = viewModel.seriesWorkoutScreenState.collectAsState()
            val context=LocalContext.current
            val levelContext = levelContext()
            // The series state is passed where the single-workout state is expected, so both
            // screens share one auto DND handler.
            LaunchedEffect(seriesUiState.value.isAutoDndDialogVisible) {
                autoMinDndConfigurationEvent(ctx = levelContext, singleWorkoutScreenState = seriesUiState, viewModel = viewModel, context = context)
            }

            // Load the series when the screen first opens
            LaunchedEffect(Unit) { viewModel.loadSeries(seriesId,isFromDeeplink) }

            WorkoutSeriesScreen(
                eventHelper      = eventHelper,
                uiState            = seriesUiState.value,
                onSelect           = viewModel::onSelect,
                onPrimaryAction  = { workoutModel->
                    navHostController.navigate(
                        Screens.WorkoutDetailsScreen(
                            activityId=workoutModel.activityResponse.id.toString(),
                            subSection = subSection,
                            imFrom = imFrom,
                            isFromDeeplink = true
                        )
                    )
                },
                onBack             = {
                    eventHelper.openBack()
                    navHostController.popBackStack()
                },
                optimizedDownloadStateMap=viewModel.downloadStateMap,
                optimizedSeriesDetailsItemLikedMap=viewModel.seriesDetailsItemLikedMap,
                onDone = {
                    navHostController.navigate(Screens.BodyMainScreen)
                    if (isFromDeeplink) {
                        // BodyMainScreen is pushed first and HomeScreen second, so after a
                        // deeplink the user ends on HomeScreen with the body main screen beneath
                        // it.
                        navHostController.navigate(Screens.HomeScreen())
                    }
                }
            )
        }


        composable<Screens.WorkoutCategoryDetails> {
            val context=levelContext()
            val category = it.toRoute<Screens.WorkoutCategoryDetails>().category ?: ""
            // This reads bodySectionState, the same flow the main body screen renders, so category
            // loading updates state shared with that screen.
            val seriesUiState = viewModel.bodySectionState.collectAsState()
            // The category loads once per entry. An empty string is used when the route has no
            // category.
            LaunchedEffect(Unit) {        viewModel.loadCategory(category)
            }
            WorkoutCategoryDetailsScreen(
                category = category,
                onBack = {
                    navHostController.navigate(Screens.BodyMainScreen)
                },
                openAllList={
                    context.openCategoryDetails(eventHelper = eventHelper,category, navHostController)
                },
                detailsState =seriesUiState.value,
                openDetailScreen={
                    context.openCategoryScreen(eventHelper, category, navHostController)
                },
                eventHelper = eventHelper,
                onHashScreenPush = { eventDetails,prevScreen,category->
                    viewModel.onHashScreenPush(eventDetails, prevScreen,category)
                }, onHashScreenWorkoutClick = { eventDetails,prevScreen->
                    viewModel.onHashScreenA(eventHelper, context, eventDetails, prevScreen)
                },
                onSavedPush= { eventDetails, prevScreen->
                    viewModel.onSavedScreenPush(eventDetails, prevScreen)
                },
                onHashScreenSeriesClick = { eventDetails,prevScreen->
                    viewModel.onHashScreenB(eventHelper,eventDetails, prevScreen)
                },
                optimizedDownloadStateMap = viewModel.downloadStateMap,
                seriesItemLikedStateMap = viewModel.seriesDetailsItemLikedMap,
                onComplete = {
                    navHostController.openBodyMain(eventHelper)
                }
            )
        }


        // The steps screen gets only the event helper and a pop-back action. It never touches the
        // shared view model.
        composable<Screens.StepsScreen> {
            StepsCounterScreen(
                event = eventHelper, onBack = {
                    navHostController.popBackStack()
                }
            )
        }
    }
}
