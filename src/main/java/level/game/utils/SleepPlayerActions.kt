package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import java.util.concurrent.TimeUnit
import level.game.feature_media_player.audio.presentation.AudioPlayerStates
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepUiState
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

/** Loads the sleep activity the route names, unless it is the one already loaded. */
internal fun sleepPlayerEffect(
    audioViewModel: AudioViewModel,
    activityId: String,
    sleepViewModel: SleepViewModel,
    sleepUiState: State<SleepUiState>,
    activityToPlay: State<ActivityResponse?>,
) {
    val loaded = sleepUiState.value.singleSleepItem?.id?.toString()
    if (activityId.isNotEmpty() && (loaded != activityId || activityToPlay.value == null)) {
        sleepViewModel.onEvent(SleepEvents.LoadSingleSleep(activityId))
    } else if (activityToPlay.value != null && audioViewModel.currentPlayingActivityId != activityId) {
        // Already loaded (opened from a list that set it): play it again from the start.
        sleepViewModel.activityToPlay.value = activityToPlay.value
    }
}

/** Starts the loaded sleep activity in the player and the media service, once per activity. */
internal fun sleepPlayerActivityEffect(
    audioViewModel: AudioViewModel,
    context: Context,
    activityToPlay: State<ActivityResponse?>,
    eventHelper: EventHelper,
    imFrom: String,
    subSection: String,
    levelContext: LevelContext,
    audioState: State<AudioPlayerStates>,
) {
    val activity = activityToPlay.value ?: return
    if (audioViewModel.currentPlayingActivityId == activity.id.toString() && audioState.value.duration > 0) return
    eventHelper.activityEvent(
        activity.coachName.orEmpty(), "Sleep", EventHelper.ActivityAction.Start, imFrom, subSection,
        activity.id.toString(), activity.name.orEmpty(), activity.activityUrl.toString(), activity.category.orEmpty(),
        TimeUnit.SECONDS.toMinutes(activity.timeInSeconds?.toLong() ?: 0L).toString(), "", ""
    )
    audioViewModel.loadActivityData(
        activityResponse = activity, context = context, _imFrom = imFrom, _subSection = subSection,
        isfromIap = levelContext.iapActivityData.value != null,
        iapId = levelContext.iapActivityData.value?.iapId?.toIntOrNull() ?: 0
    )
    startService(context)
}

/** Back from the sleep player: the listening so far is reported as skipped, playback stops. */
internal fun sleepPlayerAction4(
    context: Context,
    audioViewModel: AudioViewModel,
    levelContext: LevelContext,
    sleepViewModel: SleepViewModel,
    activityToPlay: State<ActivityResponse?>,
    imFrom: String,
    navController: NavHostController,
    eventHelper: EventHelper,
): () -> Unit = {
    activityToPlay.value?.let {
        eventHelper.activityEvent(
            it.coachName.orEmpty(), "Sleep", EventHelper.ActivityAction.Skip, imFrom, "Sleep Player",
            it.id.toString(), it.name.orEmpty(), it.activityUrl.toString(), it.category.orEmpty(),
            TimeUnit.SECONDS.toMinutes(it.timeInSeconds?.toLong() ?: 0L).toString(), "", ""
        )
    }
    levelContext.updateCoachNotificationData(activitySkipped = true)
    audioViewModel.activitySkipped()
    context.stopMeditationService()
    audioViewModel.resetStates()
    sleepViewModel.onEvent(SleepEvents.Reset)
    navController.popBackStack()
}

/**
 * Leaves the player once the sleep has ended (or the timer stopped it): home for a deep link,
 * home with payments for the DFAD flow, otherwise the previous screen.
 */
internal fun sleepPlayerAction5(
    audioViewModel: AudioViewModel,
    context: Context,
    sleepViewModel: SleepViewModel,
    navController: NavHostController,
    isFromDeeplink: Boolean,
    imFrom: String,
    eventHelper: EventHelper,
): () -> Unit = {
    context.stopMeditationService()
    audioViewModel.resetStates()
    sleepViewModel.onEvent(SleepEvents.Reset)
    navController.popBackStack()
    if (isFromDeeplink) {
        navController.safeNavigate(Screens.HomeScreen(), SafeNavigateHomePopUp)
    } else if (imFrom == "DFAD") {
        eventHelper.pageVisitEvent("Payment", "Sleep Player")
        navController.safeNavigate(Screens.HomeScreen(goToPayments = true), SafeNavigateHomeWithPayment)
    }
}

/** The favourite heart: logs the click and toggles the player's sleep activity's favourite. */
internal fun sleepPlayerAction6(
    eventHelper: EventHelper,
    sleepViewModel: SleepViewModel,
    activityId: String,
    sleepUiState: State<SleepUiState>,
): () -> Unit = {
    eventHelper.buttonClickedEvent(
        if (sleepUiState.value.isSleepFavorite) "Remove Favourite" else "Add Favourite", "Sleep Player", activityId
    )
    activityId.toIntOrNull()?.let { sleepViewModel.onEvent(SleepEvents.ToggleFavorite(it)) }
}

/** Delete of the downloaded copy, after the shared delete dialog's confirmation. */
internal fun sleepPlayerAction10(
    activityToPlay: State<ActivityResponse?>,
    levelContext: LevelContext,
    sleepViewModel: SleepViewModel,
    context: Context,
): () -> Unit = {
    activityToPlay.value?.let { activity ->
        levelContext.toggleActivityDeleteDialog(
            isVisible = true,
            confirmAction = { sleepViewModel.onEvent(SleepEvents.OnDeleteCLicked(context, activity)) }
        )
    }
}
