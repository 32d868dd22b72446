/*
 * Runs the Today screen's start-up work. It launches two child coroutines, one to observe Today
 * data and one to check onboarding tags, then performs at most one redirect chosen by priority.
 * The shared navigated state stops later calls from redirecting again. When no redirect applies,
 * Today data is loaded instead.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

// Navigates once to the first requested destination; otherwise loads the Today screen data.
suspend fun CoroutineScope.navigateOnStart(
    goToReminder: Boolean,
    navController: NavHostController,
    isFromDfad: Boolean,
    goToPayments: Boolean,
    goToDiary: Boolean,
    todayViewModel: TodayViewModel,
    context: Context,
    levelContext: LevelContext,
    checkIfOnboardingTagsAreSaved: () -> Unit,
    navigated: MutableState<Boolean>
) {
    // Both launch calls return at once, so the when block below runs without waiting for them.
    this.launch { observeTodayData(todayVewModel = todayViewModel) }
    this.launch { checkOnboardingTags(checkIfOnboardingTagsAreSaved) }
    when {
        // Branch order sets priority: reminder, then DFAD free trial, then payments, then diary.
        // If goToReminder and goToPayments are both true, only the reminder screen opens.
        goToReminder && !navigated.value -> {
            // The flag is set before navigating, so a repeat call falls through to loading data.
            navigated.value = true
            navController.safeNavigate(route = Screens.SetAReminderScreen())
        }

        isFromDfad && !navigated.value -> {
            navigated.value = true
            navController.safeNavigate(
                route = Screens.FreeTrialParent
            )
        }

        goToPayments && !navigated.value -> {
            navigated.value = true
            navController.safeNavigate(
                route = Screens.PaymentParent(imFrom = "Today")
            )
        }

        goToDiary && !navigated.value -> {
            navigated.value = true
            navController.safeNavigate(
                route = Screens.DiaryParent
            )
        }

        else -> todayViewModel.loadData(context, levelContext.userPremiumStatus.value.id)
    }
}
