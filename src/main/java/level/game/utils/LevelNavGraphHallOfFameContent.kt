/*
 * Renders a Hall of Fame profile destination. It reads the profile's userId from the typed route
 * and gets a HallOfFameViewModel, scoped to the parent navigation graph's entry when that entry
 * can be found. It sends the view model its loading events once. The screen draws from the view
 * model's collected screenState. The love and WhatsApp callbacks log a click through EventHelper,
 * then send events to the same view model only while userActiveStatus is true.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_hall_of_fame.presentation.HallOfFameScreenUiEvent
import level.game.feature_hall_of_fame.presentation.HallOfFameViewModel
import level.game.feature_hall_of_fame.presentation.ProfileDataScreen
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry

class LevelNavGraphHallOfFameContent(
    private val navController: NavHostController,
    private val eventHelper: EventHelper
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A null userId becomes the empty string, so each event below still gets a non-null id.
        val id = backStackEntry.toRoute<Screens.HallOfFameProfileScreen>().userId ?: ""
        // The view model comes from the parent graph's entry when the destination has a parent
        // route and that entry is found. Otherwise it comes from the current owner through the
        // default hiltViewModel. With the parent entry, the instance lives as long as that graph
        // entry rather than this screen alone.
        val hallOfFameViewModel: HallOfFameViewModel =
            backStackEntry.destination.parent?.route?.let { parentRoute ->
                val parentEntry =
                    remember(backStackEntry) { navController.getSafeBackStackEntry(parentRoute) }
                parentEntry?.let { hiltViewModel<HallOfFameViewModel>(it) }
                    ?: hiltViewModel<HallOfFameViewModel>()
            } ?: hiltViewModel()
        val screenState = hallOfFameViewModel.screenState.collectAsState()
        val context = LocalContext.current
        // The Unit key makes this run once when the composable enters composition, sending the
        // four events in this order. The id and context are the ones captured at that first
        // composition.
        LaunchedEffect(Unit){hallOfFameViewModel.apply {
            onEvent(HallOfFameScreenUiEvent.GetMeData)
            onEvent(HallOfFameScreenUiEvent.CheckUserAppreciationStatus(id))
            onEvent(HallOfFameScreenUiEvent.GetFacebookUrlData(id, context))
            onEvent(HallOfFameScreenUiEvent.GetFacebookProfileData(id, context))
        }}



        ProfileDataScreen(
            screenState = screenState.value,
            usersAppreciationCount = screenState.value.usersAppreciationCount,
            userAppreciatedByCurrentUser = screenState.value.isUserAppreciatedByCurrentUser,
            onBackPressed = { navController.popBackStack() },
            onLoveClickEvent = {
                eventHelper.buttonClickedEvent("Love","Hall of Fame Profile")
                if (screenState.value.userActiveStatus){
                    // The current appreciated flag chooses between UnappreciateUser and
                    // AppreciateUser, so the love button acts as a toggle. For an inactive user,
                    // the click is still logged but no event is sent.
                    if (screenState.value.isUserAppreciatedByCurrentUser){
                        hallOfFameViewModel.apply {
                            onEvent(HallOfFameScreenUiEvent.UnappreciateUser(
                                utils = context
                            ))
                        }
                    }
                    else{
                        hallOfFameViewModel.apply {
                            onEvent(HallOfFameScreenUiEvent.AppreciateUser(
                                utils = context
                            ))
                        }                    }

                }
            },
            onWhatsappClick = {
                eventHelper.buttonClickedEvent("Whatsapp","Hall of Fame Profile")
                if (screenState.value.userActiveStatus){
                    // WhatsApp is opened only for an active user, while the click is logged either
                    // way.
                    hallOfFameViewModel.apply {
                        onEvent(HallOfFameScreenUiEvent.OpenWhatsapp(
                            utils = context
                        ))
                    }
                }
            }
        )
    }
}
