/*
 * Renders the splash screen and gives it a deeplink launch action built from the caller's
 * navigation, analytics, login, network and ad-parameter inputs. It resolves a home view model,
 * scoped to the parent graph's back stack entry when one can be found, and a remembered
 * dynamic-link navigator. Both are passed along with the app's level context. A remembered flag
 * that starts as false is passed as splashToTodayEventCalled.
 */
package level.game.utils

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import level.game.event.HomeScreenState
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.firebase.FirebaseDynamicLinkNavigator
import level.game.ui.HomeViewModel
import level.game.ui.SplashScreen
import unnamed.levelContext

/**
 * Function to handle Splash screen
 * */
@Composable
fun splashScreen(
    backStackEntry: NavBackStackEntry,
    navHostController: NavHostController,
    coroutineScope: CoroutineScope,
    eventHelper: EventHelper,
    intent: Intent,
    isLoggedIn:Boolean,
    onUacDeeplinkFound:(String,String,String)->Unit,
    callDeeplinkAnalysis: (String) -> Unit,
    courseAdParam:String,
    isNetworkConnected:Boolean,
    homeScreenState: HomeScreenState,
    noInternet:()-> Unit,
    metaCourseAdParamFound: (String,String) -> Unit
) {

    val parentRoute = backStackEntry.destination.parent?.route
    // With no parent route, the view model is scoped to the current default view model store
    // owner.
    val homeViewModel: HomeViewModel = if (parentRoute == null) {
        hiltViewModel()
    } else {
        // Scope the view model to the parent graph's entry when it is on the back stack
        val parentEntry = remember(backStackEntry) {
            navHostController.getSafeBackStackEntry(parentRoute)
        }
        // If the parent entry cannot be found, this falls back to the default scope, so the view
        // model may not be shared with sibling destinations.
        parentEntry?.let { hiltViewModel<HomeViewModel>(it) } ?: hiltViewModel()
    }

    // Remembered so that recompositions reuse one navigator instance.
    val firebaseDynamicLinkNavigator = remember {
        FirebaseDynamicLinkNavigator()
    }
    SplashScreen(
        DeeplinkLaunchAction(
            coroutineScope,
            levelContext(),
            firebaseDynamicLinkNavigator,
            eventHelper,
            intent,
            navHostController,
            isLoggedIn,
            onUacDeeplinkFound,
            callDeeplinkAnalysis,
            courseAdParam,
            homeViewModel,
            isNetworkConnected, homeScreenState, noInternet,
            splashToTodayEventCalled = remember { mutableStateOf(false) },
            metaCourseAdParamFound
        )
    )
}
