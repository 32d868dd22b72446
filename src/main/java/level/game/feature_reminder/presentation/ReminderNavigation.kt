/*
 * Registers a nested reminder graph that starts at the reminder list and also holds a screen for
 * creating or editing a reminder, plus a destination that redirects to it. Both real screens look
 * up ReminderViewModel on the parent graph's back stack entry. When that entry is found, they
 * share one instance and its setReminderScreenState; otherwise each falls back to a store of its
 * own. Screens report user actions through onEvent and navigation callbacks, and analytics are
 * logged through eventHelper before navigating.
 */
package level.game.feature_reminder.presentation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.toRoute
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

fun NavGraphBuilder.reminderNavigation(eventHelper: EventHelper,
                                       navHostController: NavHostController){
    navigation<Screens.ReminderNavigation>(startDestination = Screens.ReminderListScreen){
        composable<Screens.ReminderListScreen>{navBackStackEntry->
            val navRoute=navBackStackEntry.destination.parent?.route
            // Scope the view model to the parent graph's entry when it is available
            val viewModel=if (navRoute!=null){
                // remember is keyed on the entry, so the lookup runs once per entry rather than on
                // every recomposition. If it yields null, the Elvis falls back to a view model
                // scoped to this destination alone, which does not see state set from the other
                // screen.
                remember(navBackStackEntry){
                    navHostController.getSafeBackStackEntry(navRoute)
                }?.let {
                    hiltViewModel<ReminderViewModel>(it)
                } ?: hiltViewModel<ReminderViewModel>()
            }else{
                // With no parent route, the owner comes from the composition local; if none is
                // provided, error throws IllegalStateException and composition fails.
                val owner = LocalViewModelStoreOwner.current ?: error(
                    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                hiltViewModel<ReminderViewModel>(viewModelStoreOwner = owner)
            }
            val screenState=viewModel.setReminderScreenState.collectAsState()
            // Keyed on Unit, the fetch runs when this destination enters composition, not on
            // recomposition, so coming back from the set screen reloads the list.
            LaunchedEffect(Unit) {
                viewModel.onEvent(SetReminderEvents.FetchAllReminder)
            }
            ReminderListScreen(
                state = screenState.value,
                onBackButtonClicked = {
                    navHostController.popBackStack()
                },
                onAddButtonClicked = {
                    eventHelper.buttonClickedEvent(
                        buttonName = "Add Reminder",
                        imFrom = "Reminder Lists"
                    )
                    eventHelper.pageVisitEvent(
                        pageName = "Set Reminder",
                        imFrom = "Reminder Lists"
                    )
                                     navHostController.safeNavigate(
                                         Screens.SetAReminderScreen()
                                     )
                },
                onEvent = viewModel::onEvent,
                onReminderClicked ={
                    navHostController.navigate(
                        Screens.SetAReminderScreen(
                            forEdit = true
                        )
                    )
                },
                eventHelper = eventHelper
            )
        }
        composable<Screens.SetAReminderScreen>{navBackStackEntry->
            val args=navBackStackEntry.toRoute<Screens.SetAReminderScreen>()
            val isFromDfad=args.isFromDfad
            val forEdit=args.forEdit
            val navRoute=navBackStackEntry.destination.parent?.route
            // Scope the view model to the parent graph's entry when it is available
            val viewModel=if (navRoute!=null){
                remember(navBackStackEntry){
                    navHostController.getSafeBackStackEntry(navRoute)
                }?.let {
                    hiltViewModel<ReminderViewModel>(it)
                } ?: hiltViewModel<ReminderViewModel>()
            }else{
                val owner = LocalViewModelStoreOwner.current ?: error(
                    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                hiltViewModel<ReminderViewModel>(viewModelStoreOwner = owner)
            }
            val screenState=viewModel.setReminderScreenState.collectAsState()
            LaunchedEffect(Unit) {
                // The default time is applied whenever editing, but for a new reminder only when
                // no time is set yet. For example, a shared view model that already holds a
                // selectedTime keeps it when the screen opens with forEdit false.
                if (forEdit||screenState.value.selectedTime.isEmpty()) {
                    viewModel.onEvent(SetReminderEvents.SetDefaultTime)
                }
            }
            SetAReminderScreen(
                forEdit = forEdit,
                eventHelper =eventHelper,
                weekdaysToNumberMap = viewModel.weekdaysToNumberMap,
                onEvent = viewModel::onEvent,
                state = screenState.value,
                onSetButtonClicked = { success->
                    if (success){
                        eventHelper.buttonClickedEvent(
                            buttonName = "Set Reminder",
                            imFrom = "Set Reminder",
                            subSection = screenState.value.selectedHabit
                        )
                    }
                    if (isFromDfad){
                        eventHelper.pageVisitEvent(pageName = "Payment", imFrom = "Reminder")
                        // This screen is popped first. The navigate then clears any existing
                        // HomeScreen, inclusive, so a single fresh HomeScreen carrying
                        // goToPayments remains.
                        navHostController.popBackStack()
                        navHostController.safeNavigate(
                            Screens.HomeScreen(goToPayments = true)
                        ){
                            popUpTo(Screens.HomeScreen()){
                                inclusive=true
                            }
                        }
                    }else{
                        navHostController.popBackStack()
                    }
                }
            )
        }
        // The set-a-reminder screen under the name Today's start opens it by (LevelNavGraph2_17's reminder
        // redirect and reminder popup): it opens SetAReminderScreen in its place.
        composable<Screens.ReminderConfig> {
            LaunchedEffect(Unit) {
                // Popping ReminderConfig inclusively means back from the set screen skips this
                // redirect, which would otherwise relaunch the set screen at once.
                navHostController.safeNavigate(Screens.SetAReminderScreen()) { popUpTo<Screens.ReminderConfig> { inclusive = true } }
            }
        }
    }
}
