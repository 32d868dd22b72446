/*
 * Draws the XP reward screen by decoding the route's typed arguments, filling defaults and binding
 * a post-activity view model to the parent graph's entry when one exists. Two effects start checks
 * on entry. The scratch card's callbacks are action objects that share the view model, the
 * navigation controller and the state holder.
 */
package level.game.utils

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.serialization.decodeArguments
import level.game.feature_post_activity.presentation.PostActivityViewModel
import level.game.feature_post_activity.presentation.XpScratchCard
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import unnamed.levelContext

internal class XpRewardScreenComposable(private val navController: NavHostController,
                                       private val eventHelper: EventHelper,) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // A missing bundle is replaced by an empty one, so decoding still runs.
        val args = it.arguments ?: Bundle()
        // The decoder needs each argument's nav type, which is taken from the destination's
        // declared arguments.
        val navArgs: Screens.XpRewardScreen = Screens.XpRewardScreen.serializer().decodeArguments(
            args,
            it.destination.arguments.mapValues { it.value.type }
        )

        val daysOfCommitment = navArgs.daysOfCommitment
        // A missing XP value shows as "10XP", and a missing date becomes an empty string.
        val gainedXp = navArgs.gainedXp ?: "10XP"
        val rewardDate = navArgs.rewardDate ?: ""
        val isFromDfad = navArgs.isFromDfad
        val isFromLevelDashboard = navArgs.isFromTodaysTask

        val parentRoute = it.destination.parent?.route

        @Composable
        fun postActivityViewModel(owner: ViewModelStoreOwner): PostActivityViewModel =
            hiltViewModel(owner)

        // Prefer the parent graph's back stack entry as owner if there is one;
        // otherwise fall back to the current LocalViewModelStoreOwner.
        val scopedOwner = parentRoute?.let { parentRoute ->
            remember(it) {
                // Keyed on the current entry, this lookup reruns only when the entry changes.
                navController.getSafeBackStackEntry(parentRoute)
            }
        }

        // The same owner yields the same view model instance, so screens in the parent graph share
        // it.
        val viewModel = scopedOwner?.let { owner -> postActivityViewModel(owner) }
            ?: postActivityViewModel(LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"))

        // The continue handler gets the holder itself so it can read the latest value later, while
        // the delegated state feeds the card and triggers recomposition.
        val postActivityState = viewModel.postActivityState.collectAsState()
        val state by postActivityState
        val context = levelContext()

        // Keyed on Unit, the trial check runs once while this screen stays in composition.
        LaunchedEffect(Unit) { TrialUserPaymentCheck(context, viewModel)() }

        // The reward check reruns whenever gainedXp changes.
        LaunchedEffect(gainedXp) { RewardEarnedCheck(viewModel, gainedXp)() }

        XpScratchCard(
            daysOfCommitment = daysOfCommitment,
            onChanged = XpScratchContinueHandler(eventHelper, context, gainedXp, isFromLevelDashboard, viewModel, rewardDate, isFromDfad, navController, postActivityState),
            gainedXp = gainedXp.toString(),
            onClaim = ToInsightsAction(context, navController),
            onDismiss = ToXpShopAction(eventHelper, context, navController),
            state = state
        )
    }
}
