/*
 * Tears down a meditation session when the player is closed, then picks where to go next. It marks
 * the activity as skipped for coach notifications and audio, turns DND off, calls
 * stopMeditationService, resets audio state and pops the player. Instances are used as plain
 * no-argument callbacks, so every dependency is fixed at construction.
 */
package level.game.utils

import android.content.Context

import androidx.navigation.NavHostController

import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class CloseMeditationPlayer(
    private val levelContext: LevelContext,
    private val meditationViewModel: MeditationViewModel,
    private val audioPlayerViewModel: AudioViewModel,
    private val context: Context,
    private val navController: NavHostController,
    private val roomId: String,
    private val groupMeditationViewModel: GroupMeditationViewModel,
    private val isFromDeeplink: Boolean,
    private val imFrom: String?,
    private val eventHelper: EventHelper
) : (() -> Unit) {
    override fun invoke() {
        levelContext.updateCoachNotificationData(activitySkipped = true)
        meditationViewModel.onEvent(MeditationScreenEvents.OnDndModeToggled(false,
            SingleMeditationDndOffCallback))
        audioPlayerViewModel.activitySkipped()
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
        navController.popBackStack()

        // An empty roomId means a solo session; otherwise the user is removed from the group room
        // before Home is opened.
        if(roomId.isNotEmpty()){
            groupMeditationViewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(roomId))
            navController.safeNavigate(Screens.HomeScreen())
        }
        // This is checked separately from the room branch, so both can run for one close; the
        // deeplink case takes priority over the DFAD case.
        if(isFromDeeplink){
            navController.safeNavigate(Screens.HomeScreen(), SafeNavigateHomePopUp)
        }

        // Opened from the DFAD flow: go home with the payment screen open
        else if(imFrom == "DFAD"){
            // The visit is logged with the player as its source before Home opens with payments.
            eventHelper.pageVisitEvent("Payment", "Meditation Player")
            navController.safeNavigate(Screens.HomeScreen(goToPayments = true), SafeNavigateHomeWithPayment)
        }
    }

}
