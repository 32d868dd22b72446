/*
 * Renders the streak commitment screen and connects its actions to analytics and navigation. The
 * current entry's StreakCommitmentScreen route supplies the gained XP. The PostActivity entry,
 * when it is on the back stack, supplies the DFAD and IAP flags. The view model is tied to the
 * parent graph's entry when that entry is found, so other screens in that graph share its state.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.level_core.constants.AfEvents
import level.game.level_core.constants.EventConstants
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import unnamed.levelContext

class PostActivityComposable(
    private val navHostController: NavHostController,
    private val eventHelper: EventHelper,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // The PostActivity entry may be missing from the back stack
        val parentBackStackEntry = remember(navBackStackEntry) {
            // getBackStackEntry throws when no PostActivity entry exists, so catching it to null
            // lets both flags fall back to false.
            try {
                navHostController.getBackStackEntry<Screens.PostActivity>()
            } catch (e: Exception) {
                null
            }
        }

        val params: Screens.PostActivity? = parentBackStackEntry?.toRoute()

        val pref = navBackStackEntry.toRoute<Screens.StreakCommitmentScreen>()
        // With no gained XP in the route this becomes "10XP", and that value is passed as the
        // commitment to both the subscribe and onboarding routes.
        val commitment = (
                pref.gainedXp ?: "10XP"
                )
        val isFromDfad = params?.isFromDfad ?: false
        val isFromIap = params?.isFromIap ?: false
        val context = levelContext()
        // Looks up the parent graph's route, then its entry, and scopes the view model to that
        // entry. If either step finds nothing, hiltViewModel() scopes it to this entry instead.
        // The lookup is remembered per entry, so recomposition does not repeat it.
        val postActivityViewModel: PostActivityViewModel =
            navBackStackEntry.destination.parent?.route?.let {
                run {
                    val entry = remember(navBackStackEntry) {
                        navHostController.getSafeBackStackEntry(it)
                    }
                    entry?.let { parentEntry -> hiltViewModel<PostActivityViewModel>(parentEntry) }
                } ?: hiltViewModel()
            } ?: hiltViewModel()

        // The screen recomposes on each state emission. The callbacks read userData from the
        // latest collected value when they fire.
        val postActivityState by postActivityViewModel.postActivityState.collectAsState()

        // Arguments are positional, so reordering these lambdas would bind each action to the
        // wrong button.
        CommitmentProgressScreen(
            isFromIap,
            {
                postActivityViewModel.getStreakCommitmentData()
            },
            postActivityState,
            {
                eventHelper.firebase(
                    event_name = EventConstants.MONTHLY_ESCAPE_HATCH,
                    params = postActivityState.userData?.toFirebaseEventProperties(),
                )
                navHostController.navigate(
                    Screens.SubscribeScreen(
                        dailyRoutineDisclaimer = isFromDfad,
                        isFromDfad = isFromDfad,
                        screenType = EventConstants.WORKOUT_START_COMMITMENT,
                        commitment = commitment,
                    ),
                ) {
                    // launchSingleTop stops repeated taps from stacking duplicate subscribe
                    // screens.
                    launchSingleTop = true
                }
            },
            {
                navHostController.navigate(
                    Screens.WorkoutAlternateOnboarding(
                        isFromDfad = isFromDfad,
                        commitment = commitment,
                    ),
                ) {
                    // Pops through the start-commitment screen, so Back from onboarding does not
                    // return to it.
                    popUpTo(Screens.WorkoutPostActivityStartCommitment()) {
                        inclusive = true
                    }
                    launchSingleTop = true
                }
            },
            { _ ->
                eventHelper.appsflyer(
                    event_name = AfEvents.LEVEL_REFERRAL_DFAD_GIFT_BUTTON,
                    params = postActivityState.userData?.toAppsflyerEventProperties(),
                )
                // Only isFromDfad is forwarded. The ignored lambda argument does not affect the
                // referral route.
                navHostController.navigate(
                    Screens.ProfileReferralScreen(
                        isDfad = isFromDfad,
                    ),
                ) {
                    launchSingleTop = true
                }
            },
            {
                // Navigates to the trainer intro without popping anything, so Back returns here.
                navHostController.navigate(Screens.WorkoutTrainerIntro) {
                    launchSingleTop = true
                }
            },
        )
    }
}
