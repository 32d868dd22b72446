package level.game.feature_post_activity.presentation

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import coil.compose.AsyncImage
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

/** The destinations of postActivityNavigation and postWorkoutNavigation; one PostActivityViewModel serves each graph. */

private val commitmentChoices = listOf("7 days", "14 days", "30 days")

@Composable
private fun currentEntry(): NavBackStackEntry? = LocalViewModelStoreOwner.current as? NavBackStackEntry

@Composable
private fun graphViewModel(navController: NavHostController): PostActivityViewModel {
    val entry = currentEntry()
    val parent = remember(entry) { entry?.destination?.parent?.route?.let { navController.getSafeBackStackEntry(it) } }
    return parent?.let { hiltViewModel<PostActivityViewModel>(it) } ?: hiltViewModel()
}

@Composable
private fun postActivityRoute(navController: NavHostController): Screens.PostActivity? =
    remember { runCatching { navController.getBackStackEntry<Screens.PostActivity>().toRoute<Screens.PostActivity>() }.getOrNull() }

/** The affirmation after an activity, the day's count, and the widget, reminder and referral prompts when they may show. */
@Composable
fun PostActivityAffirmationContent(navController: NavHostController, eventHelper: EventHelper, widgetAdded: () -> Unit) {
    val viewModel = graphViewModel(navController)
    val state = viewModel.postActivityState.collectAsState()
    val context = LocalContext.current
    val route = postActivityRoute(navController)
    LaunchedEffect(Unit) {
        viewModel.getAffirmationData(route?.activityType ?: 2, context)
        PostActivityLoadEffect(viewModel, route?.activityType ?: 2, context).invoke()
        JourneyRewardEffect(route?.journeyReward ?: false, viewModel, route?.activityId, route?.journeyId, state).invoke()
    }
    val onContinue = PostActivityCompletionAction(eventHelper, navController, route?.gainedXp ?: "", route?.journeyReward ?: false, route?.isFromDfad ?: false, state)
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        AsyncImage(model = state.value.backgroundImage, contentDescription = null, modifier = Modifier.size(160.dp))
        Text(state.value.affirmation, color = Color.White)
        Text("Activities completed: ${state.value.completedCount} · streak ${state.value.userStreak} days", color = Color.White)
        PostActivityPrompts(viewModel, state, navController, eventHelper, widgetAdded)
        Button(onClick = onContinue) { Text("Continue") }
    }
}

@Composable
private fun PostActivityPrompts(
    viewModel: PostActivityViewModel,
    state: State<PostActivityState>,
    navController: NavHostController,
    eventHelper: EventHelper,
    widgetAdded: () -> Unit
) {
    val context = LocalContext.current
    val value = state.value
    when {
        value.canAskForWidgetPermission -> Prompt("Add the streak widget to your home screen", "Add widget", {
            if (viewModel.requestPinWidget(context, "small", "")) widgetAdded()
        }, OnWidgetPermissionDenied(viewModel))
        value.canAskForReminderPermission && value.reminderAlarms == 0 ->
            Prompt("Set a daily reminder", "Set reminder", SetReminderNavigation(eventHelper, navController, state), OnReminderPermissionDenied(viewModel))
        value.canAskForReferralPermission ->
            Prompt("Invite a friend", "Invite", ReferralShareNavigation(viewModel, context, state), OnReferralPermissionDenied(viewModel))
    }
}

@Composable
private fun Prompt(text: String, action: String, onAccept: () -> Unit, onDecline: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(text, color = Color.White)
        Row {
            Button(onClick = onAccept) { Text(action) }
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
    val route = remember(entry) { entry?.toRoute<Screens.JourneyFeedbackScreen>() }
    val gainedXp = postActivityRoute(navController)?.gainedXp ?: ""
    LaunchedEffect(Unit) { loadPostActivityData(viewModel, state) }
    var rating by remember { mutableStateOf("") }
    var reasons by remember { mutableStateOf(emptyList<String>()) }
    var note by remember { mutableStateOf("") }
    val next = PostActivityFeedbackHandler(eventHelper, navController, gainedXp, state)
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("How was this part of your journey?", color = Color.White)
        val options = state.value.feedBackOptions?.feedback.orEmpty()
        Row { options.forEach { option -> FilterChip(selected = rating == option.name, onClick = { rating = option.name; reasons = emptyList() }, label = { Text(option.name) }) } }
        options.firstOrNull { it.name == rating }?.feedback?.forEach { reason ->
            FilterChip(selected = reason in reasons, onClick = { reasons = if (reason in reasons) reasons - reason else reasons + reason }, label = { Text(reason) })
        }
        OutlinedTextField(value = note, onValueChange = { note = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Anything else?") })
        Button(onClick = {
            viewModel.sendFeedback(route?.journeyId.orEmpty(), rating, reasons, note)
            next(true)
        }, enabled = rating.isNotEmpty()) { Text("Continue") }
        TextButton(onClick = { next(false) }) { Text("Skip") }
    }
}

/** A journey stage reached: its picture and text, then the journey feedback. */
@Composable
fun JourneyMilestoneContent(navController: NavHostController, eventHelper: EventHelper) {
    val viewModel = graphViewModel(navController)
    val state = viewModel.postActivityState.collectAsState()
    val entry = currentEntry()
    val route = remember(entry) { entry?.toRoute<Screens.JourneyMilestoneScreen>() } ?: Screens.JourneyMilestoneScreen()
    LaunchedEffect(Unit) {
        loadPostActivityData(viewModel, route.forShareOnly, route.journeyId, route.stageId, route.journeyName, route.stageUrl, route.stageText, state)
    }
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        AsyncImage(model = state.value.stageUrl, contentDescription = state.value.stageText, modifier = Modifier.size(160.dp))
        Text(state.value.journeyName, color = Color.White)
        Text(state.value.stageText, color = Color.White)
        Button(onClick = {
            eventHelper.buttonClickedEvent("Continue", "Journey Stage")
            navController.safeNavigate(Screens.JourneyFeedbackScreen(journeyId = route.journeyId, isLastJourney = route.isLastJourney, isLastStage = true), JourneyMilestonePopUp)
        }) { Text("Continue") }
    }
}

@Composable
private fun CommitmentChoice(viewModel: PostActivityViewModel, state: PostActivityState, onStart: () -> Unit, onSkip: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Commit to a streak", color = Color.White)
        Row { commitmentChoices.forEach { days -> FilterChip(selected = state.selectedCommitment == days, onClick = { viewModel.onStreakCommitmentSelected(days) }, label = { Text(days) }) } }
        Button(onClick = onStart, enabled = state.selectedCommitment.isNotEmpty()) { Text("Start commitment") }
        TextButton(onClick = onSkip) { Text("Skip") }
    }
}

/** Choosing a streak commitment after an activity (or from Insights when isFromCommitment). */
@Composable
fun PostActivityStartCommitmentContent(navController: NavHostController, eventHelper: EventHelper) {
    val viewModel = graphViewModel(navController)
    val state by viewModel.postActivityState.collectAsState()
    val entry = currentEntry()
    val route = remember(entry) { entry?.toRoute<Screens.PostActivityStartCommitment>() } ?: Screens.PostActivityStartCommitment()
    CommitmentChoice(viewModel, state, onStart = {
        eventHelper.buttonClickedEvent("Start Commitment", if (route.isFromCommitment) "Post Activity" else "Insight", state.selectedCommitment)
        viewModel.startStreakCommitment {
            if (route.isFromCommitment) {
                navController.previousBackStackEntry?.savedStateHandle?.set("isCommitmentStarted", true)
                navController.popBackStack()
            } else {
                navController.popBackStack()
                navController.safeNavigate(Screens.StreakCommitmentScreen(route.gainedXp))
            }
        }
    }, onSkip = {
        eventHelper.buttonClickedEvent("Skip Commitment", "Post Activity")
        navController.popBackStack()
        if (!route.isFromCommitment) navController.safeNavigate(Screens.XpRewardScreen(gainedXp = route.gainedXp))
    })
}

/** The commitment's days so far; then the XP reward, or home when none was gained. */
@Composable
fun StreakCommitmentContent(navController: NavHostController, eventHelper: EventHelper) {
    val viewModel = graphViewModel(navController)
    val state by viewModel.postActivityState.collectAsState()
    val entry = currentEntry()
    val gainedXp = remember(entry) { entry?.toRoute<Screens.StreakCommitmentScreen>()?.gainedXp }.orEmpty()
    LaunchedEffect(Unit) { StreakCommitmentAction(viewModel).invoke() }
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        val done = state.commitmentDaysData.count { it.activityCompleted }
        Text("Day $done of ${state.commitmentTotalDays ?: 0}", color = Color.White)
        Row { state.commitmentDaysData.forEach { day -> Text(if (day.activityCompleted) "●" else "○", color = Color.White) } }
        Button(onClick = {
            eventHelper.buttonClickedEvent("Continue", "Streak Committed")
            if (gainedXp.isNotEmpty()) navController.safeNavigate(Screens.XpRewardScreen(gainedXp = gainedXp), XpRewardNavOptions)
            else navController.safeNavigate(Screens.HomeScreen(), HomeNavOptions)
        }) { Text("Continue") }
    }
}

/** After a workout: the affirmation and the week's workouts, then the commitment or reward. */
@Composable
fun WorkoutAffirmationContent(navController: NavHostController, eventHelper: EventHelper) {
    val viewModel = graphViewModel(navController)
    val state = viewModel.postActivityState.collectAsState()
    val context = LocalContext.current
    val route = remember { runCatching { navController.getBackStackEntry<Screens.PostActivityWorkout>().toRoute<Screens.PostActivityWorkout>() }.getOrNull() }
    LaunchedEffect(Unit) {
        viewModel.getAffirmationData(route?.activityType ?: 1, context)
        loadWorkoutStatsIfMissing(viewModel, state)
        loadStreakCommitmentIfEmpty(viewModel, state)
    }
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(state.value.affirmation, color = Color.White)
        Text("Workouts this week: ${state.value.weeklyWorkoutData?.data?.size ?: 0}", color = Color.White)
        Button(onClick = PostWorkoutContinueAction(eventHelper, navController, route?.gainedXp ?: "", state)) { Text("Continue") }
    }
}

@Composable
fun WorkoutStreakCommitmentContent(navController: NavHostController, eventHelper: EventHelper) =
    StreakCommitmentContent(navController, eventHelper)

/** Choosing a streak commitment after a workout. */
@Composable
fun WorkoutPostActivityStartCommitmentContent(navController: NavHostController) {
    val viewModel = graphViewModel(navController)
    val state by viewModel.postActivityState.collectAsState()
    val entry = currentEntry()
    val gainedXp = remember(entry) { entry?.toRoute<Screens.WorkoutPostActivityStartCommitment>()?.gainedXp }.orEmpty()
    CommitmentChoice(viewModel, state, onStart = {
        viewModel.startStreakCommitment {
            navController.popBackStack()
            navController.safeNavigate(Screens.StreakCommitmentScreen(gainedXp))
        }
    }, onSkip = {
        navController.popBackStack()
        navController.safeNavigate(Screens.XpRewardScreen(gainedXp = gainedXp))
    })
}
