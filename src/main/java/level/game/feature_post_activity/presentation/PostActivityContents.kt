/*
 * Builds the screens of the post-activity and post-workout navigation graphs. Destinations that
 * read or change shared data get their PostActivityViewModel through graphViewModel, which scopes
 * it to the parent graph's back-stack entry. State loaded on one screen, such as commitment days
 * or feedback options, is therefore seen on the next. Route arguments are read from the current
 * entry with toRoute, and the gained XP is carried forward in each route so the flow can end at
 * the XP reward or at home. The AnimatedContentScope wrappers force the current entry to be
 * non-null, so they must be called inside a destination.
 */
package level.game.feature_post_activity.presentation

import android.Manifest
import android.graphics.Picture
import android.os.Build
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import coil.compose.AsyncImage
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.data.rememberPermissionHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

/** The destinations of postActivityNavigation and postWorkoutNavigation; one PostActivityViewModel serves each graph. */

private val commitmentChoices = listOf("7 days", "14 days", "30 days")

/**
 * Null when the composition's ViewModelStoreOwner is not a back-stack entry, that is, outside a
 * navigation destination.
 */
@Composable
private fun currentEntry(): NavBackStackEntry? = LocalViewModelStoreOwner.current as? NavBackStackEntry

/**
 * Gives every destination of one graph the same ViewModel by scoping it to the graph's own
 * back-stack entry, found from the parent's route; the lookup is remembered per entry.
 */
@Composable
private fun graphViewModel(navController: NavHostController): PostActivityViewModel {
    val entry = currentEntry()
    val parent = remember(entry) { entry?.destination?.parent?.route?.let { navController.getSafeBackStackEntry(it) } }
    // When there is no parent route or no entry for it, the ViewModel falls back to the current
    // owner, so that screen gets its own instance and shares no state.
    return parent?.let { hiltViewModel<PostActivityViewModel>(it) } ?: hiltViewModel()
}

/**
 * Arguments of the PostActivity destination, or null when it is not on the back stack, since
 * getBackStackEntry throws then. Computed only once, because remember has no key.
 */
@Composable
private fun postActivityRoute(navController: NavHostController): Screens.PostActivity? =
    remember { runCatching { navController.getBackStackEntry<Screens.PostActivity>().toRoute<Screens.PostActivity>() }.getOrNull() }

/** Screens.PostActivityAffirmation: the first commit's PostActivityNavigationContent on this destination's entry. */
@Composable
fun AnimatedContentScope.PostActivityAffirmationContent(navController: NavHostController, eventHelper: EventHelper, widgetAdded: () -> Unit) =
    remember(navController, eventHelper) { PostActivityNavigationContent(navController, eventHelper, widgetAdded) }(this, currentEntry()!!)

/**
 * The affirmation after an activity with the day's count and streak, the commitment's days when there is one, share
 * and streak freeze, and one prompt at a time (notifications, widget, reminder, referral) while each may be asked;
 * Continue goes on through [postActivityContinue] (commitment or reward), Finish goes home.
 */
@Composable
fun PostActivityAffirmation(
    hasNavigatedToReminderWidgetReferral: Boolean,
    hasCommitment: Boolean,
    activityName: String?,
    userStreak: Int,
    eventHelper: EventHelper,
    postActivityNavigateUp: () -> Unit,
    postActivityState: () -> PostActivityState,
    showFreezeSnackBar: () -> Unit,
    createCaption: () -> Unit,
    backgroundImage: String,
    affirmation: String,
    completionDay: Int,
    canAskForNotificationPermission: Boolean,
    canAskForWidgetPermission: Boolean,
    canAskForReminderPermission: Boolean,
    canAskForReferralPermission: Boolean,
    onNotificationPermissionDenied: () -> Unit,
    onWidgetPermissionDenied: () -> Unit,
    onReminderPermissionDenied: () -> Unit,
    onReferralPermissionDenied: () -> Unit,
    widgetAdded: () -> Unit,
    addWidget: (String) -> Boolean,
    setReminder: () -> Unit,
    postActivityContinue: () -> Unit,
) {
    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices get no helper
    // and never see the notification prompt. Denial and permanent denial report to the same
    // callback.
    val notifications = if (Build.VERSION.SDK_INT >= 33) rememberPermissionHelper(
        listOf(Manifest.permission.POST_NOTIFICATIONS), onGranted = {}, onDenied = onNotificationPermissionDenied, onPermanentlyDenied = onNotificationPermissionDenied
    ) else null
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        AsyncImage(model = backgroundImage, contentDescription = null, modifier = Modifier.size(160.dp))
        Text(activityName.orEmpty(), color = Color.White)
        Text(affirmation, color = Color.White)
        Text("Activities completed: $completionDay · streak $userStreak days", color = Color.White)
        // One dot per commitment day, filled for completed days; the state is read through the
        // lambda during composition.
        if (hasCommitment) Row { postActivityState().commitmentDaysData.forEach { day -> Text(if (day.activityCompleted) "●" else "○", color = Color.White) } }
        Row {
            TextButton(onClick = createCaption) { Text("Share") }
            TextButton(onClick = showFreezeSnackBar) { Text("Streak freeze") }
        }
        // At most one prompt shows: the first askable one in the order notifications, widget,
        // reminder, referral. None shows once hasNavigatedToReminderWidgetReferral is true.
        if (!hasNavigatedToReminderWidgetReferral) when {
            // This prompt needs the helper as well as the flag, so below API 33 the widget prompt
            // comes first.
            canAskForNotificationPermission && notifications != null ->
                Prompt("Turn on notifications to keep your streak", "Allow", { notifications.requestPermissions() }, onNotificationPermissionDenied)
            canAskForWidgetPermission -> Prompt("Add the streak widget to your home screen", "Add widget", {
                eventHelper.buttonClickedEvent("Add Widget", "Post Activity")
                // widgetAdded runs only when the request for the small widget reports true.
                if (addWidget("small")) widgetAdded()
            }, onWidgetPermissionDenied)
            canAskForReminderPermission -> Prompt("Set a daily reminder", "Set reminder", setReminder, onReminderPermissionDenied)
            // The referral prompt reuses createCaption, the same action as the Share button.
            canAskForReferralPermission -> Prompt("Invite a friend: share your activity", "Share", createCaption, onReferralPermissionDenied)
        }
        Button(onClick = postActivityContinue) { Text("Continue") }
        Button(onClick = postActivityNavigateUp) { Text("Finish") }
    }
}

/**
 * The accept button appears only with an action label; Not now always calls onDecline.
 */
@Composable
private fun Prompt(text: String, action: String?, onAccept: () -> Unit, onDecline: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(text, color = Color.White)
        Row {
            if (action != null) Button(onClick = onAccept) { Text(action) }
            TextButton(onClick = onDecline) { Text("Not now") }
        }
    }
}

/** The journey feedback: a rating, the reasons for it and a note, sent before the flow goes on. */
@Composable
fun JourneyFeedbackContent(navController: NavHostController, eventHelper: EventHelper) {
    val viewModel = graphViewModel(navController)
    val state = viewModel.postActivityState.collectAsState()
    val entry = currentEntry()
    // Route arguments of this destination; null outside a destination, which sends an empty
    // journey id.
    val route = remember(entry) { entry?.toRoute<Screens.JourneyFeedbackScreen>() }
    // The gained XP comes from the PostActivity route and is empty when that route is not on the
    // stack.
    val gainedXp = postActivityRoute(navController)?.gainedXp ?: ""
    // Loads once on entering the screen; the Unit key keeps it from rerunning on recomposition.
    LaunchedEffect(Unit) { loadPostActivityData(viewModel, state) }
    var rating by remember { mutableStateOf("") }
    var reasons by remember { mutableStateOf(emptyList<String>()) }
    var note by remember { mutableStateOf("") }
    val next = PostActivityFeedbackHandler(eventHelper, navController, gainedXp, state)
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("How was this part of your journey?", color = Color.White)
        val options = state.value.feedBackOptions?.feedback.orEmpty()
        // Choosing a rating clears the chosen reasons, because each rating option has its own
        // reason list.
        Row { options.forEach { option -> FilterChip(selected = rating == option.name, onClick = { rating = option.name; reasons = emptyList() }, label = { Text(option.name) }) } }
        // Shows reason chips only for the selected rating; tapping a reason toggles it in or out
        // of the list.
        options.firstOrNull { it.name == rating }?.feedback?.forEach { reason ->
            FilterChip(selected = reason in reasons, onClick = { reasons = if (reason in reasons) reasons - reason else reasons + reason }, label = { Text(reason) })
        }
        OutlinedTextField(value = note, onValueChange = { note = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Anything else?") })
        // Enabled only once a rating is chosen; the feedback is sent before next is called with
        // true.
        Button(onClick = {
            viewModel.sendFeedback(route?.journeyId.orEmpty(), rating, reasons, note)
            next(true)
        }, enabled = rating.isNotEmpty()) { Text("Continue") }
        // Skip sends nothing and calls next with false.
        TextButton(onClick = { next(false) }) { Text("Skip") }
    }
}

/** A journey stage reached: its picture and text, then the journey feedback. */
@Composable
fun JourneyMilestoneContent(navController: NavHostController, eventHelper: EventHelper) {
    val viewModel = graphViewModel(navController)
    val state = viewModel.postActivityState.collectAsState()
    val entry = currentEntry()
    // Falls back to a default route outside a destination, so the fields read below are never
    // null.
    val route = remember(entry) { entry?.toRoute<Screens.JourneyMilestoneScreen>() } ?: Screens.JourneyMilestoneScreen()
    LaunchedEffect(Unit) {
        // Every stage field from the route goes to the loader, and the screen then reads the
        // values back from the shared state.
        loadPostActivityData(viewModel, route.forShareOnly, route.journeyId, route.stageId, route.journeyName, route.stageUrl, route.stageText, state)
    }
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        AsyncImage(model = state.value.stageUrl, contentDescription = state.value.stageText, modifier = Modifier.size(160.dp))
        Text(state.value.journeyName, color = Color.White)
        Text(state.value.stageText, color = Color.White)
        // Always sets isLastStage to true on the feedback route and copies the journey and
        // last-journey values from this route.
        Button(onClick = {
            eventHelper.buttonClickedEvent("Continue", "Journey Stage")
            navController.safeNavigate(Screens.JourneyFeedbackScreen(journeyId = route.journeyId, isLastJourney = route.isLastJourney, isLastStage = true), JourneyMilestonePopUp)
        }) { Text("Continue") }
    }
}

/** Choosing how many days to commit to a streak; starting saves it, skipping goes on without one. */
@Composable
fun StartStreakCommitmentScreen(
    isFromCommitment: Boolean,
    xpText: String,
    state: PostActivityState,
    onDaySelectClick: (String) -> Unit,
    onStartClick: () -> Unit,
    onSkipClick: () -> Unit,
) {
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Commit to a streak", color = Color.White)
        // The XP line is hidden when the screen comes from a commitment or no XP text was given.
        if (!isFromCommitment && xpText.isNotEmpty()) Text("You earned $xpText", color = Color.White)
        Row { commitmentChoices.forEach { days -> FilterChip(selected = state.selectedCommitment == days, onClick = { onDaySelectClick(days) }, label = { Text(days) }) } }
        // Start is enabled only after a choice; selectedCommitment holds the chosen label, such as
        // 14 days.
        Button(onClick = onStartClick, enabled = state.selectedCommitment.isNotEmpty()) { Text("Start commitment") }
        TextButton(onClick = onSkipClick) { Text("Skip") }
    }
}

/** Screens.PostActivityStartCommitment: the first commit's StartCommitmentDestination on this destination's entry. */
@Composable
fun AnimatedContentScope.PostActivityStartCommitmentContent(navController: NavHostController, eventHelper: EventHelper) =
    remember(navController, eventHelper) { StartCommitmentDestination(navController, eventHelper) }(this, currentEntry()!!)

/** The commitment's days so far; then the XP reward, or home when none was gained. */
@Composable
fun StreakCommitmentContent(navController: NavHostController, eventHelper: EventHelper) {
    val viewModel = graphViewModel(navController)
    val state by viewModel.postActivityState.collectAsState()
    val entry = currentEntry()
    // Empty when the entry or its gainedXp is missing.
    val gainedXp = remember(entry) { entry?.toRoute<Screens.StreakCommitmentScreen>()?.gainedXp }.orEmpty()
    // Runs once on entry.
    LaunchedEffect(Unit) { StreakCommitmentAction(viewModel).invoke() }
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Counts completed days, so 3 done out of 7 shows Day 3 of 7; a missing total shows 0.
        val done = state.commitmentDaysData.count { it.activityCompleted }
        Text("Day $done of ${state.commitmentTotalDays ?: 0}", color = Color.White)
        Row { state.commitmentDaysData.forEach { day -> Text(if (day.activityCompleted) "●" else "○", color = Color.White) } }
        // The XP reward screen follows only when XP was gained; otherwise the flow goes home.
        Button(onClick = {
            eventHelper.buttonClickedEvent("Continue", "Streak Committed")
            if (gainedXp.isNotEmpty()) navController.safeNavigate(Screens.XpRewardScreen(gainedXp = gainedXp), XpRewardNavOptions)
            else navController.safeNavigate(Screens.HomeScreen(), HomeNavOptions)
        }) { Text("Continue") }
    }
}

/** Screens.WorkoutAffirmationScreen: the first commit's PostWorkoutComposable on this destination's entry. */
@Composable
fun AnimatedContentScope.WorkoutAffirmationContent(navController: NavHostController, eventHelper: EventHelper) =
    remember(navController, eventHelper) { PostWorkoutComposable(navController, eventHelper) }(this, currentEntry()!!)

/** After a workout: well done to the user, the week's workouts and streak; Continue goes on, Share shares this screen. */
@Composable
fun WorkoutAffirmationScreen(eventHelper: EventHelper, userName: String, state: PostActivityState, onContinue: () -> Unit, onClose: (Picture) -> Unit) {
    // One Picture is kept across recompositions and passed to onClose when Share is tapped.
    val picture = remember { Picture() }
    // Starts at 1 by 1 so the draw callback gets a non-zero size before the first measure.
    // onSizeChanged then stores the real size and the callback is rebuilt with it.
    var size by remember { mutableStateOf(IntSize(1, 1)) }
    // drawWithContent comes before padding, so the recorded picture covers the whole column,
    // padding included.
    Column(
        Modifier.fillMaxSize().onSizeChanged { size = it }.drawWithContent(DrawWithPictureCallback(picture, size.width, size.height)).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Well done, $userName", color = Color.White)
        // Workouts are counted as the entries in the week's data, 0 when none are loaded.
        Text("Workouts this week: ${state.weeklyWorkoutData?.data?.size ?: 0} · streak ${state.userStreak} days", color = Color.White)
        Button(onClick = onContinue) { Text("Continue") }
        TextButton(onClick = {
            eventHelper.buttonClickedEvent("Share", "Post Workout")
            onClose(picture)
        }) { Text("Share") }
    }
}

/** Screens.StreakCommitmentScreen after a workout: the first commit's PostActivityComposable on this destination's entry. */
@Composable
fun AnimatedContentScope.WorkoutStreakCommitmentContent(navController: NavHostController, eventHelper: EventHelper) =
    remember(navController, eventHelper) { PostActivityComposable(navController, eventHelper) }(this, currentEntry()!!)

/**
 * A workout commitment's progress (its days loaded on entry) with where it leads: premium (unless the activity came
 * from a purchased course), the workout plan, a gift for a friend and the trainer's introduction.
 */
@Composable
fun CommitmentProgressScreen(
    isFromIap: Boolean,
    loadCommitment: () -> Unit,
    state: PostActivityState,
    onGoPremium: () -> Unit,
    onStartPlan: () -> Unit,
    onGift: (String) -> Unit,
    onMeetTrainer: () -> Unit,
) {
    // Loads the commitment once on entry.
    LaunchedEffect(Unit) { loadCommitment() }
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Day ${state.commitmentDaysData.count { it.activityCompleted }} of ${state.commitmentTotalDays ?: 0}", color = Color.White)
        Row { state.commitmentDaysData.forEach { day -> Text(if (day.activityCompleted) "●" else "○", color = Color.White) } }
        // The premium offer is hidden when the activity came from a purchase.
        if (!isFromIap) Button(onClick = onGoPremium) { Text("Go premium") }
        Button(onClick = onStartPlan) { Text("Start the workout plan") }
        // Gift passes the user's referral code, or an empty string when user data is not loaded.
        TextButton(onClick = { onGift(state.userData?.referal_code.orEmpty()) }) { Text("Gift a friend") }
        TextButton(onClick = onMeetTrainer) { Text("Meet your trainer") }
    }
}

/** Choosing a streak commitment after a workout. */
@Composable
fun WorkoutPostActivityStartCommitmentContent(navController: NavHostController) {
    val viewModel = graphViewModel(navController)
    val state by viewModel.postActivityState.collectAsState()
    val entry = currentEntry()
    val gainedXp = remember(entry) { entry?.toRoute<Screens.WorkoutPostActivityStartCommitment>()?.gainedXp }.orEmpty()
    // isFromCommitment is false, so the XP line shows whenever XP was gained.
    StartStreakCommitmentScreen(false, gainedXp, state, viewModel::onStreakCommitmentSelected, onStartClick = {
        viewModel.startStreakCommitment {
            // Runs in the block given to startStreakCommitment. Popping first removes this
            // chooser, so back from the next screen does not return here.
            navController.popBackStack()
            navController.safeNavigate(Screens.StreakCommitmentScreen(gainedXp))
        }
    }, onSkipClick = {
        navController.popBackStack()
        navController.safeNavigate(Screens.XpRewardScreen(gainedXp = gainedXp))
    })
}
