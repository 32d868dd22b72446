/*
 * Maps each dialog the layout can show to its composable. Most wrap a ...Content object built from
 * typography and LevelContext and invoke it at once. AutoDndDialog and SkippingWorkoutDialog build
 * CustomDialog themselves, and their buttons run the stored LevelContext action and then onClose.
 * The wrappers that take onClose register it with OnLeave, and the remaining dialogs take no close
 * callback at all.
 */
package level.game.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_resources.R
import level.game.ui.dialogs.CustomDialog
import unnamed.levelContext

// The dialogs DialogsLayout shows. Each content's own actions run the stored callback and hide
// the dialog through LevelContext; a close callback passed by the layout runs once the dialog
// leaves the composition.

@Composable
private fun OnLeave(onClose: () -> Unit) = DisposableEffect(Unit) { onDispose(onClose) }

/**
 * Each button logs its event, then runs the stored action if one is set, then calls onClose; a
 * null action is simply skipped. Unlike the OnLeave wrappers, onClose here is tied to the buttons
 * rather than to leaving composition.
 */
@Composable
fun AutoDndDialog(levelTypography: Typography, eventHelper: EventHelper, levelContext: LevelContext, onClose: () -> Unit) {
    CustomDialog(
        onCancel = {
            eventHelper.buttonClickedEvent("Cancel", "Auto DND Dialog")
            levelContext.currentDialogCancelAction?.invoke()
            onClose()
        },
        onConfirm = {
            eventHelper.buttonClickedEvent("Allow", "Auto DND Dialog")
            levelContext.currentDialogConfirmAction?.invoke()
            onClose()
        },
        title = "Turn on DND automatically?",
        message = "Allow DND access so your sessions play without interruptions.",
        confirmButtonText = "Allow",
        levelTypography = levelTypography,
        animationComposable = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The checkbox reads and flips autoDndCheckBoxState in LevelContext, so its value
                // outlives this dialog.
                Checkbox(levelContext.autoDndCheckBoxState.value, levelContext::toggleAutoDndCheckBoxState)
                Text("Don't ask again", color = Color.White, style = levelTypography.bodyMedium)
            }
        },
    )
}

/**
 * Gets LevelContext from levelContext() rather than taking it as a parameter.
 */
@Composable
fun SkippingMeditationDialog(levelTypography: Typography, onClose: () -> Unit) {
    // Registered before the content, so onClose runs once, on disposal, whichever way the dialog
    // is hidden.
    OnLeave(onClose)
    MeditationDialogContent(levelTypography, levelContext())()
}

@Composable
fun JourneyChangeDialog(levelContext: LevelContext, levelTypography: Typography, onClose: () -> Unit) {
    OnLeave(onClose)
    JourneyChangeDialogContent(levelContext, levelTypography)()
}

/**
 * Passes the Lottie result and state through to the content, which receives progress before
 * composition.
 */
@Composable
fun ReferralClaimDialog(
    levelContext: LevelContext,
    levelTypography: Typography,
    composition: LottieCompositionResult,
    progress: LottieAnimationState,
    onClose: () -> Unit,
) {
    OnLeave(onClose)
    ReferralDialogContent(levelContext, levelTypography, progress, composition)()
}

/**
 * Has the same shape as SkippingMeditationDialog: OnLeave first, then the content built from
 * levelContext().
 */
@Composable
fun SkippingDfadDialog(levelTypography: Typography, onClose: () -> Unit) {
    OnLeave(onClose)
    SkipDialogContent(levelTypography, levelContext())()
}

/**
 * Takes no close callback; any hiding is left to the content and LevelContext.
 */
@Composable
fun ForceUpdateDialog(levelTypography: Typography, levelContext: LevelContext) =
    ForceUpdateDialogContent(levelTypography, levelContext)()

/**
 * The stored cancel action skips the workout and the stored confirm action resumes it.
 */
@Composable
fun SkippingWorkoutDialog(levelTypography: Typography, onClose: () -> Unit) {
    // Looked up here, so both buttons act on the ambient LevelContext.
    val levelContext = levelContext()
    // Each stored action is followed by onClose. There is no OnLeave, so onClose is reached only
    // through onCancel or onConfirm.
    CustomDialog(
        onCancel = {
            levelContext.currentDialogCancelAction?.invoke()
            onClose()
        },
        onConfirm = {
            levelContext.currentDialogConfirmAction?.invoke()
            onClose()
        },
        title = stringResource(R.string.sure_to_leave_text),
        message = "If you leave now, this workout will not be marked as complete.",
        confirmButtonText = "Resume",
        cancelButtonText = "Skip",
        levelTypography = levelTypography,
    )
}

/**
 * Follows the same OnLeave pattern as the meditation and DFAD skip dialogs.
 */
@Composable
fun DownloadForPremiumDialog(levelTypography: Typography, onClose: () -> Unit) {
    OnLeave(onClose)
    DownloadPremiumDialogContent(levelTypography, levelContext())()
}

/**
 * From here on, each dialog hands its typography and LevelContext to a content object and invokes
 * it, with no close callback.
 */
@Composable
fun MonthlyUserFirstDownloadDialog(levelContext: LevelContext, levelTypography: Typography) =
    MonthlyDownloadDialogContent(levelContext, levelTypography)()

@Composable
fun ActivityDeleteDialog(levelTypography: Typography, levelContext: LevelContext) =
    DeleteDialogContent(levelTypography, levelContext)()

@Composable
fun DndPermissionDialog(levelTypography: Typography, levelContext: LevelContext) =
    DndDialogContent(levelTypography, levelContext)()

@Composable
fun SkippingJourneyDialog(levelTypography: Typography, levelContext: LevelContext) =
    SameJourneyDialogContent(levelTypography, levelContext)()

@Composable
fun AffirmationErrorDialog(levelTypography: Typography, levelContext: LevelContext) =
    ErrorDialogContent(levelTypography, levelContext)()

@Composable
fun SkippingSleepDialog(levelTypography: Typography, levelContext: LevelContext) =
    SkippingSleepDialogContent(levelTypography, levelContext)()

/**
 * Takes no typography; the content gets LevelContext only.
 */
@Composable
fun AffirmationAudioPermissionDialog(levelContext: LevelContext) = AudioPermissionDialogContent(levelContext)()

@Composable
fun AffirmationAudioVideoPermissionDialog(levelContext: LevelContext) = AudioVideoPermissionDialogContent(levelContext)()

/**
 * Also hands eventHelper to the content.
 */
@Composable
fun StepsPermissionDialog(levelTypography: Typography, eventHelper: EventHelper, levelContext: LevelContext) =
    StepsPermissionDialogContent(levelTypography, eventHelper, levelContext)()

@Composable
fun StepsTargetDialog(levelContext: LevelContext, levelTypography: Typography) =
    StepsTargetDialogContent(levelContext, levelTypography)()

@Composable
fun LogoutDialog(levelTypography: Typography, levelContext: LevelContext) =
    LogoutDialogContent(levelTypography, levelContext)()

@Composable
fun NonPremiumCommunityShareDialog(levelTypography: Typography, levelContext: LevelContext) =
    PremiumCommunityDialogContent(levelTypography, levelContext)()

@Composable
fun DownloadExhaustedDialog(levelTypography: Typography, levelContext: LevelContext) =
    DownloadExhaustedDialogContent(levelTypography, levelContext)()

@Composable
fun exitDiaryWarningDialog(levelTypography: Typography, levelContext: LevelContext) =
    DiaryIncompleteDialogContent(levelTypography, levelContext)()

@Composable
fun cancelSubscriptionWarningDialog(levelTypography: Typography, levelContext: LevelContext) =
    CancelSubscriptionDialogContent(levelTypography, levelContext)()

@Composable
fun deleteDiaryWarningDialog(levelTypography: Typography, levelContext: LevelContext) =
    DiaryDeleteDialogContent(levelTypography, levelContext)()

@Composable
fun NotificationPermissionForRemindersDialog(levelTypography: Typography, levelContext: LevelContext) =
    NotificationPermissionDialogContent(levelTypography, levelContext)()

@Composable
fun cannotAccessContent(levelTypography: Typography, levelContext: LevelContext) =
    PermissionDialogContent(levelTypography, levelContext)()
