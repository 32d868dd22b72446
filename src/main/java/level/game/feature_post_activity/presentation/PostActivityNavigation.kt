/*
 * Registers two nested navigation graphs on a NavGraphBuilder, each keyed by a Screens destination
 * and opening at its own affirmation screen. The post-activity graph routes to affirmation,
 * journey feedback, journey milestone, start-commitment and streak-commitment screens; the workout
 * graph routes to workout affirmation, streak commitment and a workout start-commitment screen.
 * Every screen content receives the same nav controller, and most also receive the event helper.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper

/**
 * onConfettiEvent is handed only to the affirmation screen, as its widgetAdded callback.
 */
fun NavGraphBuilder.postActivityNavigation(
    completedCount : Int,
    eventHelper : EventHelper,
    navController: NavHostController,
    onConfettiEvent : ()->Unit) {
    val navHostController = navController

    navigation<Screens.PostActivity>(
        startDestination = Screens.PostActivityAffirmation
    ){

        composable<Screens.PostActivityAffirmation> {
            PostActivityAffirmationContent(
                navHostController,
                eventHelper,
                widgetAdded = onConfettiEvent
            )
        }

        composable<Screens.JourneyFeedbackScreen> {
            JourneyFeedbackContent(
                navController = navHostController,
                eventHelper = eventHelper
            )
        }

        composable<Screens.JourneyMilestoneScreen> {
            JourneyMilestoneContent(navController = navHostController, eventHelper = eventHelper)
        }

        composable<Screens.PostActivityStartCommitment> {
            PostActivityStartCommitmentContent(
                navController = navHostController,
                eventHelper = eventHelper
            )
        }

        composable<Screens.StreakCommitmentScreen> {
            StreakCommitmentContent(
                navController = navHostController,
                eventHelper = eventHelper
            )
        }
    }
}

fun NavGraphBuilder.postWorkoutNavigation(eventHelper : EventHelper, navHostController: NavHostController) {
    navigation<Screens.PostActivityWorkout>(
        startDestination = Screens.WorkoutAffirmationScreen
    ){
        composable<Screens.WorkoutAffirmationScreen> {
            WorkoutAffirmationContent(navHostController, eventHelper)
        }
        // Screens.StreakCommitmentScreen is also registered in the post-activity graph, but here
        // it shows the workout variant of the content.
        composable<Screens.StreakCommitmentScreen> {
            WorkoutStreakCommitmentContent(navHostController, eventHelper)
        }
        // Unlike the other screens, the workout start-commitment content gets only the nav
        // controller.
        composable<Screens.WorkoutPostActivityStartCommitment> {
            WorkoutPostActivityStartCommitmentContent(navHostController)
        }

    }
}
