/*
 * Composable entry for the post-activity destination. It gets a PostActivityViewModel scoped to
 * the parent navigation graph when one is found, reads the Screens.PostActivity route arguments
 * with defaults, and starts one-time loading, reward and journey-completion effects. It then
 * renders PostActivityAffirmation, wiring its callbacks to EventHelper analytics,
 * NavHostController navigation and ViewModel permission and widget actions. The widgetAdded lambda
 * given to the constructor is forwarded unchanged to the screen's widget callback.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import level.game.level_core.constants.Constants
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate
import level.game.level_core.extensions.shareScreenContentImg
import unnamed.levelContext

class PostActivityNavigationContent(
    private val navHostController: NavHostController,
    private val eventHelper: EventHelper,
    private val widgetAdded: () -> Unit
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, currentBackStackEntry: NavBackStackEntry) {
        val context = LocalContext.current

        // The parent graph's entry is looked up once per back stack entry, so screens in that
        // graph can share one ViewModel. A missing parent route or a null lookup result falls back
        // to a ViewModel scoped to this destination.
        val parentBackStackEntry = currentBackStackEntry.destination.parent?.route
            ?.let { parentRoute ->
                remember(currentBackStackEntry) {
                    navHostController.getSafeBackStackEntry(parentRoute)
                }
            }

        val postActivityViewModel: PostActivityViewModel = if (parentBackStackEntry != null) {
            hiltViewModel<PostActivityViewModel>(parentBackStackEntry)
        } else {
            hiltViewModel<PostActivityViewModel>()
        }

        // Collected as Compose State, so reads of value below recompose this content whenever the
        // ViewModel emits.
        val postActivityState = postActivityViewModel.postActivityState.collectAsState()

        // The typed lookup throws when no PostActivity entry is on the back stack. That case
        // becomes null, so every route argument below takes its default.
        val destinationBackStackEntry = remember(currentBackStackEntry) {
            try {
                navHostController.getBackStackEntry<Screens.PostActivity>()
            } catch (e: Exception) {
                null
            }
        }

        val postActivityScreen = destinationBackStackEntry?.toRoute<Screens.PostActivity>()

        // Without a route, every flag is false, ids and texts are empty, the activity type is 2
        // and the gained XP label is "10XP".
        val isFromDfad = postActivityScreen?.isFromDfad ?: false
        val stageUrl = postActivityScreen?.stageUrl ?: ""
        val stageText = postActivityScreen?.stageText ?: ""
        val isLastStage = postActivityScreen?.isLastStage ?: false
        val isLastJourneyStage = postActivityScreen?.isLastJourney ?: false
        val isLastSeries = postActivityScreen?.isLastSeries ?: false
        val journeyReward = postActivityScreen?.journeyReward
            ?: false
        val activityId = postActivityScreen?.activityId ?: ""
        val journeyId = postActivityScreen?.journeyId ?: ""
        val gainedXp = postActivityScreen?.gainedXp ?: "10XP"
        val journeySeriesId = postActivityScreen?.journeySeriesId ?: ""
        val activityType = postActivityScreen?.activityType ?: 2
        val journeyName = postActivityScreen?.journeyName ?: ""

        // Keyed on Unit, each effect runs once when the destination enters composition, not on
        // recomposition. This one calls the affirmation, activity-name and PostActivityLoadEffect
        // loads in that order in one coroutine.
        LaunchedEffect(Unit) {
            postActivityViewModel.getAffirmationData(activityType, context)
            postActivityViewModel.loadActivityName(activityId)
            PostActivityLoadEffect(postActivityViewModel, activityType, context).invoke()
        }

        // Handle journey click reward
        LaunchedEffect(Unit) {
            // The processed flag in ViewModel state stops the journey reward from being processed
            // twice while that state lives.
            if (journeyReward && !postActivityState.value.hasProcessedJourneyClickReward) {
                postActivityViewModel.processJourneyClickReward(activityId, journeyId)
            }
        }

        LaunchedEffect(Unit) {
            // Runs once with the route's last-stage, last-journey and last-series flags plus the
            // journey and stage values, so completion handling sees the same arguments the screen
            // was opened with.
            journeyCompletionNavigation(
                isLastStage = isLastStage,
                isLastJourney = isLastJourneyStage,
                eventHelper = eventHelper,
                journeyName = journeyName,
                navHostController = navHostController,
                stageUrl = stageUrl,
                stageText = stageText,
                journeyId = journeyId,
                isLastSeries = isLastSeries,
                seriesId = journeySeriesId
            )
        }

        // Same flow as postActivityState; this handle feeds the referral flag and
        // SetReminderNavigation.
        val state = postActivityViewModel.postActivityState.collectAsState()


        val levelContext = levelContext()
        // Holds its initial value until the callback below fires; addWidget passes whatever is
        // held at the moment of the pin request.
        var widgetPreviewImage by remember { mutableStateOf("") }
        // Restarts when the user data value read here changes. The XP sent is the user's XP plus
        // the last logged XP, e.g. xp "120" and lastLoggedXp 10 give 130, and an xp that is not a
        // number counts as 0.
        LaunchedEffect(key1 = postActivityViewModel.userData.value) {
            val userData = postActivityViewModel.userData.value
            val lastState = postActivityViewModel.postActivityState.value
            postActivityViewModel.widgetResourceManager.getWidgetResourceUrl(lastState.lastLoggedActivityType?.name ?: "",
                xp = (userData?.xp?.toIntOrNull() ?: 0) + lastState.lastLoggedXp
            ) { imageUrl ->
                widgetPreviewImage = imageUrl
            }
        }

        val hasNavigatedToReminderWidgetReferral = state.value.hasNavigatedToReminderWidgetReferral
        // The commitment only counts when the user has one and this is not the day's first
        // activity.
        val hasCommitment = postActivityState.value.hasCommitment && !postActivityState.value.isTodaysFirstActivity

        // Plain values are read from state at this recomposition, while postActivityState is
        // passed as a lambda so the callee reads the latest value. Reminder prompting also needs
        // zero reminder alarms, and the finish callback logs journeyReward, activity name, gained
        // XP and the DFAD flag before PostActivityHomeAction runs.
        PostActivityAffirmation(
            hasNavigatedToReminderWidgetReferral = hasNavigatedToReminderWidgetReferral,
            hasCommitment = hasCommitment,
            activityName = postActivityState.value.activityName,
            userStreak = postActivityState.value.userStreak,
            eventHelper = eventHelper,
            postActivityNavigateUp = {
                eventHelper.trackPostActivityFinishClick(analyticsParams = mapOf(
                    "journeyReward" to journeyReward.toString(),
                    "activityName" to (postActivityState.value.activityName ?: ""),
                    "gainedXp" to gainedXp,
                    "isFromDfad" to isFromDfad.toString()
                ))
                // Back to Home, which refreshes the day's data and runs the widget and product-health workers
                PostActivityHomeAction(isFromDfad, levelContext, navHostController)()
            },
            postActivityState = {
                postActivityState.value
            },
            showFreezeSnackBar = {
                eventHelper.trackPostActivityFreeze1FeatureBoxClick(
                    analyticsParams = mapOf(
                        "activityName" to (postActivityState.value.activityName ?: "")
                    )
                )
                navHostController.safeNavigate(Screens.MyGame.StreakFreeze(isPostActivityFlow = true))
            },
            createCaption = {
                val userHandle = postActivityViewModel.userData.value?.name ?: ""
                val caption = when {
                    // Activity name check
                    !postActivityState.value.activityName.isNullOrEmpty() -> Constants.SHARE_ACTIVITY_CAPTION
                        .replace("$"+"{ACTIVITY_NAME}", postActivityState.value.activityName!!)
                        .replace("$"+"{USER_HANDLE}", userHandle)

                    // Default case
                    else -> Constants.SHARE_ACTIVITY_CAPTION.replace("$"+"{USER_HANDLE}", userHandle)
                }

                // Share screen content as an image
                CoroutineScope(Dispatchers.Main).launch {
                    // The caption fills both placeholders when an activity name exists, otherwise
                    // only the user handle. Sharing needs a coroutine and this callback is a plain
                    // lambda, so a Main-dispatcher scope is created for it.
                    shareScreenContentImg(
                        context = context,
                        caption = caption,
                        captureActionId = "PostActivityCaptureImage",
                        fileName = "postActivity.jpg"
                    )
                }
            },
            backgroundImage = postActivityState.value.backgroundImage,
            affirmation = postActivityState.value.affirmation,
            completionDay = postActivityState.value.completedCount,
            canAskForNotificationPermission = postActivityState.value.canAskForNotificationPermission,
            canAskForWidgetPermission = postActivityState.value.canAskForWidgetPermission,
            canAskForReminderPermission = postActivityState.value.canAskForReminderPermission && postActivityState.value.reminderAlarms == 0,
            canAskForReferralPermission = postActivityState.value.canAskForReferralPermission,
            onNotificationPermissionDenied = {
                postActivityViewModel.onNotificationPermissionDenied()
            },
            onWidgetPermissionDenied = {
                postActivityViewModel.onWidgetPermissionDenied()
            },
            onReminderPermissionDenied = {
                postActivityViewModel.onReminderPermissionDenied()
            },
            onReferralPermissionDenied = {
                postActivityViewModel.onReferralPermissionDenied()
            },
            widgetAdded = {
                widgetAdded()
            },
            addWidget = { widgetSize ->
                postActivityViewModel.requestPinWidget(context, widgetSize, widgetPreviewImage)
            },
            setReminder = SetReminderNavigation(eventHelper, navHostController, state),
            postActivityContinue = PostActivityCompletionAction(eventHelper, navHostController, gainedXp, journeyReward, isFromDfad, postActivityState)
        )
    }
}
