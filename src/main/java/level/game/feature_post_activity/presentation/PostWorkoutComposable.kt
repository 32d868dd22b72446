/*
 * Shows the post-workout affirmation screen as a navigation destination's content. Gained XP comes
 * from the workout route's back stack entry when present. The view model is scoped to the parent
 * graph's entry when that resolves, else to the current entry. Launched effects start data loads,
 * and the collected state plus continue and close actions go to WorkoutAffirmationScreen.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import kotlin.jvm.internal.Ref
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry

class PostWorkoutComposable(
    private val navHostController: NavHostController,
    private val eventHelper: EventHelper
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val context = LocalContext.current

        // Null when the workout route is not on the back stack
        val parentBackStackEntry = remember(backStackEntry) {
            try {
                navHostController.getBackStackEntry<Screens.PostActivityWorkout>()
            } catch (e: Exception) {
                null
            }
        }

        val data = parentBackStackEntry?.toRoute<Screens.PostActivityWorkout>()

        // Share the view model with the parent graph's entry when there is one
        val parentRoute = backStackEntry.destination.parent?.route
        // Both the parent route and its entry can be missing; either null falls through to
        // hiltViewModel() scoped to the current destination.
        val postActivityViewModel: PostActivityViewModel = parentRoute?.let { parentRoute2 ->
            val parentStackEntry = remember(backStackEntry) {
                navHostController.getSafeBackStackEntry(parentRoute2)
            }
            parentStackEntry?.let { hiltViewModel(it) }
        } ?: hiltViewModel()

        val affirmationState = postActivityViewModel.postActivityState.collectAsState()
        val userState = postActivityViewModel.userData.collectAsState()

        // Without the workout entry, data is null and the continue action gets the literal "10XP".
        val gainedXp = data?.gainedXp ?: "10XP"

        // Keyed on Unit, these run once per entry into composition and are not restarted by
        // recomposition.
        LaunchedEffect(Unit) { loadWorkoutStatsIfMissing(postActivityViewModel, affirmationState) }
        LaunchedEffect(Unit) { loadStreakCommitmentIfEmpty(postActivityViewModel, affirmationState) }

        // A plain holder rather than Compose state, so changing the name it holds causes no
        // recomposition; the referral effect and the close action share it.
        val cachedName = remember { Ref.ObjectRef<String>().apply { element = "" } }
        // Keyed on the user data value, so this restarts whenever the collected user data changes.
        LaunchedEffect(postActivityViewModel.userData.value) { loadReferralCode(cachedName, postActivityViewModel) }

        WorkoutAffirmationScreen(
            eventHelper = eventHelper,
            userName = userState.value.name ?: "",
            state = affirmationState.value,
            onContinue = PostWorkoutContinueAction(eventHelper, navHostController, gainedXp, affirmationState),
            onClose = ShareReferralImage(postActivityViewModel, context, cachedName),
        )
    }
}
