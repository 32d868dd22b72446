/*
 * Runs the steps that follow the end of a series meditation's audio, and does nothing until the
 * audio view model reports isEnded. It reads the activity held by the meditation view model, logs
 * a page visit and may store coach reminder data. It then turns Do Not Disturb mode off and
 * navigates toward the post-activity flow with the earned reward, before stopping the meditation
 * service and resetting the player.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateConditionallyToPostActivity
import level.game.level_core.extensions.shouldAskForNotificationPermissions

internal fun SeriesMeditationCompletionAction(
    audioPlayerViewModel: AudioViewModel,
    meditationViewModel: MeditationViewModel,
    context: Context,
    eventHelper: EventHelper,
    levelContext: LevelContext,
    imFrom: String,
    navController: NavHostController,
    rewardEarned: MutableState<String>
) {
    // Once playback has ended, move on to the post-activity screen
    if (audioPlayerViewModel.isEnded) {
        val activity: ActivityResponse? = meditationViewModel.activityToPlay.value
        if (activity != null) {
            eventHelper.pageVisitEvent(
                "Post Activity",
                "Mind"
            )
            // Coach data is stored only when notification permission should be asked and the
            // thumbnail and name are both non-null and non-empty, which the !! calls below rely
            // on.
            if (context.shouldAskForNotificationPermissions() && activity.coachThumbnail != null
                && activity.coachName != null && activity.coachName != ""
                && activity.coachThumbnail != ""
            ) {
                levelContext.updateCoachReminderNotificationData(
                    activity.coachThumbnail!!,
                    activity.coachName!!
                )
            }
            meditationViewModel.onEvent(
                MeditationScreenEvents.OnDndModeToggled(
                    toggledTo = false,
                    onGivePermission = {
                    }
                )
            )
            // activityType falls back to 2 when the activity has none, and ids and times are
            // passed as strings.
            navigateConditionallyToPostActivity(
                activityId = activity.id.toString(),
                gainedXp = rewardEarned.value,
                activityType = activity.activityType ?: 2,
                activityTime = activity.timeInSeconds.toString(),
                navController = navController,
                levelContext = levelContext,
                isSeries = true,
                imFrom = imFrom,
                eventHelper = eventHelper
            )
        }

        // This sits outside the null check, so the service stops and the player resets even when
        // no activity was loaded.
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
    }
}
