/*
 * Opens the journey intro once, guarded by the Today state, the user's premium status and a flag
 * the caller holds.
 */
package level.game.utils

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

// Opens the journey intro once for premium users whose journey is unlocked
suspend fun journeyIntroNavigation(levelContext: LevelContext, navController: NavHostController, todayScreenState: State<TodayScreenState>, navigated: MutableState<Boolean>) {
    if (todayScreenState.value.isJourneyUnlocked && (levelContext.userPremiumStatus.value) == LevelUserType.PREMIUM &&
        (!navigated.value)) {
        // The flag is set before navigating, so a later call sharing this flag returns without
        // navigating again.
        navigated.value = true
        // The onboarding tag is passed in its string form. launchSingleTop keeps a second copy of
        // the intro off the top of the back stack.
        navController.safeNavigate(Screens.JourneyIntroScreen(todayScreenState.value.selectedOnboardingTag.toString()) ) {
            launchSingleTop =true
        }
    }

}
