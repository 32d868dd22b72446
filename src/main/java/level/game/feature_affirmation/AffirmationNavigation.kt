/*
 * Builds a nested navigation graph with a main screen, a category picker and a scratch screen. All
 * three share one AffirmationViewModel, scoped to the parent graph's back stack entry, so loaded
 * categories, the chosen category and the current affirmation carry from one screen to the next.
 * On first composition the main screen may load categories and redirect at once, based on the
 * parent route's goToScratchScreen flag and on whether affirmations were visited before. Each
 * destination starts its own load when the shared state it needs is empty. Completing a scratch
 * refreshes activity data and calls the caller's refreshTodayTasks.
 */
package level.game.feature_affirmation

import android.app.Activity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.NavGraphBuilder
import androidx.navigation.toRoute
import level.game.feature_affirmation.presentation.AffirmationCategorySelection
import level.game.feature_affirmation.presentation.AffirmationEvents
import level.game.feature_affirmation.presentation.AffirmationMainScreen
import level.game.feature_affirmation.presentation.AffirmationScratchScreen
import level.game.feature_affirmation.presentation.AffirmationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext

/**
 * eventHelper receives the analytics events for button clicks and page visits, and
 * refreshTodayTasks runs only after an affirmation is completed on the scratch screen.
 */
fun NavGraphBuilder.affirmationNavigation(
    eventHelper: EventHelper,
    navController: NavHostController,
    refreshTodayTasks: () -> Unit,
) {
    // The parent route type, Screens.AffirmationParent, carries the goToScratchScreen flag that
    // the main screen reads back from the back stack.
    navigation<Screens.AffirmationParent>(
        startDestination = Screens.AffirmationMainScreen,
    ) {
        composable<Screens.AffirmationMainScreen> {
            // Falls back to false when the parent graph entry is not on the back stack
            val parentRoute = remember(it) {
                try {
                    navController.getBackStackEntry<Screens.AffirmationParent>()
                } catch (e: Exception) {
                    null
                }
            }?.toRoute<Screens.AffirmationParent>()
            // A missing parent entry yields false, which sends the start-up logic down the branch
            // that goes straight to the scratch screen.
            val goToScratchScreen = parentRoute?.goToScratchScreen ?: false
            val context = LocalContext.current
            val activity = LocalContext.current as Activity
            // The parent graph's entry serves as the ViewModel owner. It is null only when this
            // destination has no parent route.
            val parentEntry = remember(it) {
                it.destination.parent?.route?.let { route ->
                    navController.getSafeBackStackEntry(
                        route
                    )
                }
            }
            // Scoping to the parent entry is what lets all three destinations see the same
            // instance. The fallback is scoped to this destination alone and is not shared with
            // the others.
            val affirmationViewModel = parentEntry?.let { entry -> hiltViewModel<AffirmationViewModel>(entry) }
                ?: hiltViewModel<AffirmationViewModel>()
            // The visited flag is read once, at first composition, before the effect below calls
            // affirmationVisited(). The branch therefore sees the state from before this visit.
            val isAffirmationVisitedState =
                remember {
                    mutableStateOf(affirmationViewModel.isAffirmationVisited())
                }
            // The Unit key makes this run once while the destination stays in composition. It does
            // nothing when categories are already loaded, for example after returning from another
            // screen in this graph.
            LaunchedEffect(Unit) {
                if (affirmationViewModel.affirmationCategories.value.isEmpty()) {
                    // When true, categories load without scratch and a random category is selected
                    // once they arrive. Returning visitors are sent on to the category screen,
                    // while first-time visitors stay on the main screen. In both cases the visit
                    // is recorded.
                    when (goToScratchScreen) {
                        true -> {
                            affirmationViewModel.onEvent(
                                AffirmationEvents.LoadAffirmationCategories(
                                    context = context,
                                    onLoaded = {
                                        if (affirmationViewModel.affirmationCategories.value.isNotEmpty()) {
                                            // random() throws on an empty list, so the isNotEmpty
                                            // check above must stay in front of this call.
                                            affirmationViewModel.onEvent(
                                                AffirmationEvents.OnCategorySelected(
                                                    context,
                                                    affirmationCategory = affirmationViewModel.affirmationCategories.value.random().category
                                                )
                                            )
                                        }

                                    },
                                    withScratch = false
                                )
                            )
                            // Main is popped before navigating, so Back from the category screen
                            // does not land on the main screen again.
                            if (isAffirmationVisitedState.value) {
                                navController.popBackStack()
                                navController.safeNavigate(Screens.AffirmationCategoryScreen)
                            }
                            // The visit is recorded after the check above, so only the next entry
                            // to this screen treats the user as a returning visitor.
                            affirmationViewModel.affirmationVisited()
                        }
                        else -> {
                            // Here categories load with scratch enabled, and the user is always
                            // redirected to the scratch screen, whatever the visited flag says.
                            affirmationViewModel.onEvent(
                                AffirmationEvents.LoadAffirmationCategories(
                                    context = context,
                                    onLoaded = {
                                        if (affirmationViewModel.affirmationCategories.value.isNotEmpty()) {
                                            affirmationViewModel.onEvent(
                                                AffirmationEvents.OnCategorySelected(
                                                    context,
                                                    affirmationCategory = affirmationViewModel.affirmationCategories.value.random().category
                                                )
                                            )
                                        }

                                    },
                                    withScratch = true
                                )
                            )
                            // Removing main first keeps it out of the back stack beneath the
                            // scratch screen.
                            navController.popBackStack()
                            navController.safeNavigate(Screens.AffirmationScratchScreen)
                        }
                    }
                }
            }
            // Primary opens the category picker, logs two events and marks affirmations as
            // visited. Secondary finishes the whole host activity, and Back opens a blog page in
            // the web view screen.
            AffirmationMainScreen(
                onPrimaryClicked = {
                    navController.safeNavigate(Screens.AffirmationCategoryScreen)
                    eventHelper.buttonClickedEvent(
                        "Start", imFrom = "Affirmation"
                    )
                    eventHelper.pageVisitEvent(
                        "Explore More Affirmations", imFrom = "Affirmation"
                    )
                    affirmationViewModel.affirmationVisited()
                },
                onSecondaryClicked = {
                    activity.finish()
                },
                onBackClicked = {
                    eventHelper.pageVisitEvent(
                        "Blog", imFrom = "Affirmation"
                    )
                    navController.safeNavigate(
                        Screens.WebViewScreen(
                            webViewUrl = "https://app.example/blogs/can-writing-affirmations-for-21-days-change-your-life",
                            title = "21 Days of Affirmation Challenge"
                        )
                    )
                })
        }
        composable<Screens.AffirmationCategoryScreen> {
            val context = LocalContext.current
            // The parent entry is resolved the same way as on the main screen, so this screen
            // reuses the shared ViewModel.
            val parentEntry = remember(it) {
                it.destination.parent?.route?.let { route ->
                    navController.getSafeBackStackEntry(
                        route
                    )
                }
            }


            val affirmationViewModel = parentEntry?.let { entry -> hiltViewModel<AffirmationViewModel>(entry) }
                ?: hiltViewModel<AffirmationViewModel>()
            val affirmationCategories =
                affirmationViewModel.affirmationCategories.collectAsState()
            val currentCategory = affirmationViewModel.currentCategory.collectAsState()
            // Categories load only when the shared list is still empty. No category is selected
            // here, which is why onLoaded is empty and scratch is off.
            LaunchedEffect(Unit) {
                if (affirmationCategories.value.isEmpty()) {
                    affirmationViewModel.onEvent(
                        AffirmationEvents.LoadAffirmationCategories(
                            context,
                            onLoaded = {

                            },
                            withScratch = false
                        )
                    )
                }
            }
            // randomCategory shows the ViewModel's current category, which may be the random pick
            // made during the main screen's start-up. Tapping a category logs it as the
            // subSection, selects it, then opens the scratch screen.
            AffirmationCategorySelection(
                affirmationCategories = affirmationCategories.value,
                onCategoryClicked = {
                    eventHelper.buttonClickedEvent(
                        buttonName = "Category", imFrom = "Affirmation", subSection = it
                    )
                    eventHelper.pageVisitEvent(
                        pageName = "Affirmation Scratch", imFrom = "Affirmation", subSection = it
                    )
                    affirmationViewModel.onEvent(
                        AffirmationEvents.OnCategorySelected(
                            context = context, affirmationCategory = it
                        )
                    )
                    navController.safeNavigate(Screens.AffirmationScratchScreen)
                },
                randomCategory = currentCategory.value,
                onEvent = affirmationViewModel::onEvent,
                onBackClicked = {
                    navController.popBackStack()
                })
        }
        composable<Screens.AffirmationScratchScreen> {
            val parentEntry = remember(it) {
                it.destination.parent?.route?.let { route ->
                    navController.getSafeBackStackEntry(
                        route
                    )
                }
            }

            val affirmationViewModel = parentEntry?.let { entry -> hiltViewModel<AffirmationViewModel>(entry) }
                ?: hiltViewModel<AffirmationViewModel>()
            // The load below is triggered when the current affirmation is empty, not when the
            // categories are.
            val currentAffirmation = affirmationViewModel.currentAffirmation.collectAsState()
            val levelContext = levelContext()
            val context1 = LocalContext.current
            LaunchedEffect(Unit) {
                // Opening this screen directly with nothing selected loads categories with scratch
                // and picks a random one. The same isNotEmpty guard protects random().
                if (currentAffirmation.value.isEmpty()) {
                    affirmationViewModel.onEvent(
                        AffirmationEvents.LoadAffirmationCategories(
                            context = context1,
                            onLoaded = {
                                if (affirmationViewModel.affirmationCategories.value.isNotEmpty()) {
                                    affirmationViewModel.onEvent(
                                        AffirmationEvents.OnCategorySelected(
                                            context1,
                                            affirmationCategory = affirmationViewModel.affirmationCategories.value.random().category
                                        )
                                    )
                                }

                            },
                            withScratch = true
                        )
                    )
                }

            }
            // Back pops the scratch screen and then opens the category picker. launchSingleTop
            // stops a second copy of the picker when it is already on top. Completing an
            // affirmation flags activity data for refresh, tells the ViewModel, then calls
            // refreshTodayTasks.
            AffirmationScratchScreen(
                eventHelper = eventHelper,
                currentAffirmation = currentAffirmation.value,
                onBack = {
                    navController.popBackStack()
                    navController.safeNavigate(Screens.AffirmationCategoryScreen){
                        launchSingleTop = true
                    }
                },
                onNavigateToHome = {
                    navController.safeNavigate(Screens.HomeScreen()){
                        // Popping up to and including any existing HomeScreen, combined with
                        // launchSingleTop, leaves a single home entry instead of stacking a new
                        // one above the old.
                        popUpTo(Screens.HomeScreen()){
                            inclusive = true
                        }
                        launchSingleTop = true
                    }
                },
                onAffirmationCompleted = {
                    levelContext.toggleRefreshActivitiesData(true)
                    affirmationViewModel.onEvent(AffirmationEvents.OnAffirmationCompleted)
                    refreshTodayTasks()
                },
                shareImage = {
                    affirmationViewModel.onEvent(
                        AffirmationEvents.OnShareImageClicked(
                            context1,
                            it
                        )
                    )
                })
        }
    }
}
