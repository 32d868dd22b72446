package level.game.utils.old_user_onboarding

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import level.game.event.HomeScreenEvents
import level.game.event.HomeScreenState
import level.game.feature_onboarding.presentation.OnboardingQuestionnaireContent
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

/**
 * The questionnaire for users who joined before onboarding asked it, run by the activity's
 * HomeViewModel through [onEvent]: [Screens.OldOnboarding] (goal questions and tags; with a
 * journeyId it resets that journey, with changeGoal "true" it only changes the goal) and
 * [Screens.OldOnboardingTags] (tags only).
 */
fun NavGraphBuilder.oldOnboardingNav(
    navController: NavHostController,
    state: HomeScreenState,
    onEvent: (HomeScreenEvents) -> Unit,
) {
    val navigateToHome: (String) -> Unit = {
        navController.safeNavigate(Screens.HomeScreen()) {
            popUpTo(Screens.HomeScreen()) { inclusive = true }
            launchSingleTop = true
        }
    }
    composable<Screens.OldOnboarding> { entry ->
        val args = entry.toRoute<Screens.OldOnboarding>()
        LaunchedEffect(Unit) { onEvent(HomeScreenEvents.LoadTagsAndQuestion) }
        OnboardingQuestionnaireContent(
            typography = MaterialTheme.typography,
            questions = state.onboardingQuestions,
            tags = state.onboardingTags,
            selectedTags = state.selectedOnboardingTags,
            onAnswerSelected = { question, option ->
                onEvent(HomeScreenEvents.ExpandableOptionSelected(question.question, option, question.isMultiSelection))
            },
            onTagToggled = { tag, isSelected -> onEvent(HomeScreenEvents.OnStaggeredOptionSelected(tag, isSelected)) },
            onSave = when {
                state.onboardingQuestions.isEmpty() -> OldUserOnboardingEmptyAction
                args.journeyId.isEmpty() -> SaveAnswersAndNavigateAction(onEvent, navigateToHome, state)
                args.changeGoal == "true" -> ResetJourneyNavigateWithGoalAction(onEvent, args.journeyId, navigateToHome, state)
                else -> SaveOnboardingAnswersAction(onEvent, args.journeyId, navigateToHome)
            }
        )
    }
    composable<Screens.OldOnboardingTags> {
        LaunchedEffect(Unit) { onEvent(HomeScreenEvents.LoadTagsAndQuestion) }
        OnboardingQuestionnaireContent(
            typography = MaterialTheme.typography,
            questions = emptyList(),
            tags = state.onboardingTags,
            selectedTags = state.selectedOnboardingTags,
            onAnswerSelected = { _, _ -> },
            onTagToggled = { tag, isSelected -> onEvent(HomeScreenEvents.OnStaggeredOptionSelected(tag, isSelected)) },
            onSave = { onEvent(HomeScreenEvents.SaveOnboardingAnswers { navController.popBackStack() }) }
        )
    }
}
